/*
 * Binds a CallFaild pop-up to four views in a given root and wires its two buttons to close and
 * onClick through debouncing listeners. unbind can be called once; it clears the four fields and
 * then detaches both listeners through the views kept in view2131296417 and view2131296415.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class CallFaild_ViewBinding implements Unbinder {
  private CallFaild target;

  private View view2131296417;

  private View view2131296415;

  /**
   * Must run on the main thread. A missing id, or a view of another type, makes Utils throw
   * IllegalStateException naming the quoted field and method.
   */
  @UiThread
  public CallFaild_ViewBinding(final CallFaild target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    view2131296417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.attest_ic_failure = Utils.findRequiredViewAsType(source, R.id.attest_ic_failure, "field 'attest_ic_failure'", ImageView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'onClick'");
    target.btn_call_entrance = Utils.castView(view, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallFaild target = this.target;
    // A second unbind throws here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.attest_ic_failure = null;
    target.tv_message = null;
    target.btn_call_entrance = null;

    // Removing the listeners drops the reference to target that the anonymous listener classes
    // hold.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
  }
}
