/*
 * Wires `CallTimeDlg`'s two wheels and two buttons to an inflated layout. The constructor assigns
 * each required view to `target`'s fields. The return button is routed to `close` and OK to `onOk`
 * through debounced click listeners. `unbind` nulls the fields, detaches both listeners and throws
 * if called a second time.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import kankan.wheel.widget.WheelView;

public class CallTimeDlg_ViewBinding implements Unbinder {
  private CallTimeDlg target;

  private View btnCallReturnView;

  private View btnOkView;

  @UiThread
  public CallTimeDlg_ViewBinding(CallTimeDlg target, View source) {
    this.target = target;

    View view;
    // The wheels are required views; the lookup fails if either id is missing or is not a
    // `WheelView`.
    target.id_start_time = Utils.findRequiredViewAsType(source, R.id.id_start_time, "field 'id_start_time'", WheelView.class);
    target.id_end_time = Utils.findRequiredViewAsType(source, R.id.id_end_time, "field 'id_end_time'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    // Kept so `unbind` can detach the listener from the same view.
    btnCallReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onOk'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", ImageView.class);
    btnOkView = view;
    // OK clicks are debounced before reaching `onOk`, so a rapid double tap does not save and
    // close twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CallTimeDlg target = this.target;
    // Guards against a second unbind after `target` has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.id_start_time = null;
    target.id_end_time = null;
    target.btn_call_return = null;
    target.btn_ok = null;

    // Clearing the listeners stops the button views from keeping the dialog reachable.
    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
