/*
 * Connects LoadingDialog's two view fields to views in its window and clears them again on unbind.
 */
package com.raltedex.live.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    // Uses the dialog window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    // Throws if a view is missing or of another type, and names the field in the message.
    target.ballPulseView = Utils.findRequiredViewAsType(source, R.id.ballPulseView, "field 'ballPulseView'", ProgressBar.class);
    target.progressName = Utils.findRequiredViewAsType(source, R.id.progress_name, "field 'progressName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    // A second unbind fails, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ballPulseView = null;
    target.progressName = null;
  }
}
