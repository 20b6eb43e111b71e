/*
 * Links PhotosDisplay's grid field to the MyGridView with id gv_show_photos, failing if that view
 * is absent or of another type. unbind clears the link, and because the target is then null a
 * second call throws.
 */
package com.raltedex.live.v2.activity.anchor.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.controls.MyGridView;

public class PhotosDisplay_ViewBinding implements Unbinder {
  private PhotosDisplay target;

  @UiThread
  public PhotosDisplay_ViewBinding(PhotosDisplay target, View source) {
    this.target = target;

    target.gv_show_photos = Utils.findRequiredViewAsType(source, R.id.gv_show_photos, "field 'gv_show_photos'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv_show_photos = null;
  }
}
