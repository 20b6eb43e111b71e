/*
 * Connects a MyExtensionRecordPage to its layout. The constructor fills the back button, record
 * list and total text fields from source, and routes debounced taps on the back button to the
 * target's onViewClicked(). unbind, called once, clears those fields and removes the listener; a
 * second call throws.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class MyExtensionRecordPage_ViewBinding implements Unbinder {
  private MyExtensionRecordPage target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131296363;

  @UiThread
  public MyExtensionRecordPage_ViewBinding(final MyExtensionRecordPage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is missing, so the layout must
    // contain every view bound here.
    view = Utils.findRequiredView(source, R.id.back_extension_record_page, "field 'backExtensionRecordPage' and method 'onViewClicked'");
    target.backExtensionRecordPage = Utils.castView(view, R.id.back_extension_record_page, "field 'backExtensionRecordPage'", ImageView.class);
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.extensionRecordRcv = Utils.findRequiredViewAsType(source, R.id.extension_record_rcv, "field 'extensionRecordRcv'", RecyclerView.class);
    target.extensionRecordTotal = Utils.findRequiredViewAsType(source, R.id.extension_record_total, "field 'extensionRecordTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyExtensionRecordPage target = this.target;
    // A null target means unbind already ran, so the call is rejected instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backExtensionRecordPage = null;
    target.extensionRecordRcv = null;
    target.extensionRecordTotal = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
