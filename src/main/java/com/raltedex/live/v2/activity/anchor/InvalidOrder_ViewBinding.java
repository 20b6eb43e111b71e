/*
 * Connects an InvalidOrder's views to its fields and its click handlers. The constructor looks up
 * the return image view and the entrance text view as required views and stores the message text
 * view. Taps on the two buttons go to close and btnOk_Clicked through debouncing listeners. unbind
 * reverses all of this exactly once, clearing the target's fields and the listeners, and throws on
 * a second call.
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

public class InvalidOrder_ViewBinding implements Unbinder {
  private InvalidOrder target;

  /**
   * Kept here so unbind can detach the listener from the return view after the target's own field
   * has been nulled.
   */
  private View btnCallReturnView;

  private View btnCallEntranceView;

  @UiThread
  public InvalidOrder_ViewBinding(final InvalidOrder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is absent from source, so the
    // layout must contain every bound id.
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    btnCallReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_entrance, "field 'btn_call_entrance' and method 'btnOk_Clicked'");
    target.btn_call_entrance = Utils.castView(view, R.id.btn_call_entrance, "field 'btn_call_entrance'", TextView.class);
    btnCallEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOk_Clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvalidOrder target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.tv_message = null;
    target.btn_call_entrance = null;

    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
    btnCallEntranceView.setOnClickListener(null);
    btnCallEntranceView = null;
  }
}
