/*
 * Binds a GroupCall's return button, call counter and animation view from its layout, sends
 * return-button clicks to close, and clears all of it on unbind.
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

public class GroupCall_ViewBinding implements Unbinder {
  private GroupCall target;

  private View btnCallReturnView;

  @UiThread
  public GroupCall_ViewBinding(final GroupCall target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    // The clickable view is kept separately so that unbind can remove its listener.
    btnCallReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    // Each lookup throws if its id is missing or has the wrong view type, and the message names
    // the field.
    target.tv_callCount = Utils.findRequiredViewAsType(source, R.id.tv_callCount, "field 'tv_callCount'", TextView.class);
    target.iv_living = Utils.findRequiredViewAsType(source, R.id.iv_living, "field 'iv_living'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupCall target = this.target;
    // Unbinding twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.tv_callCount = null;
    target.iv_living = null;

    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
  }
}
