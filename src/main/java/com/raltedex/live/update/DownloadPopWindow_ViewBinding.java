/*
 * Butter Knife binding for DownloadPopWindow. The constructor finds each required view in source
 * by id, casts it and stores it in the popup's fields. unbind sets those fields to null so the
 * popup stops holding its views, and a binding can be unbound only once.
 */
package com.raltedex.live.update;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class DownloadPopWindow_ViewBinding implements Unbinder {
  private DownloadPopWindow target;

  @UiThread
  public DownloadPopWindow_ViewBinding(DownloadPopWindow target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_horizontal, "field 'progressBar'", ProgressBar.class);
    target.processNumber = Utils.findRequiredViewAsType(source, R.id.tv_process, "field 'processNumber'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadPopWindow target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.processNumber = null;
    target.tv_state = null;
  }
}
