/*
 * Wires a GistList to its popup layout by finding the return button and the gift list, routing
 * return-button clicks to close, and undoing both on unbind.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class GistList_ViewBinding implements Unbinder {
  private GistList target;

  private View btnCallReturnView;

  @UiThread
  public GistList_ViewBinding(final GistList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    // The button view is kept so that unbind can detach its listener after the target's fields are
    // cleared.
    btnCallReturnView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so rapid repeat
    // taps do not each reach close.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.lv_gifts = Utils.findRequiredViewAsType(source, R.id.lv_gifts, "field 'lv_gifts'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GistList target = this.target;
    // A second unbind throws, because the target reference is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.lv_gifts = null;

    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
  }
}
