/*
 * Binds a LiveRoomActivity's GL surface and package panel fields to views in its window, and
 * clears both in unbind(), which throws if called again.
 */
package com.raltedex.live.live.view;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class LiveRoomActivity_ViewBinding implements Unbinder {
  private LiveRoomActivity target;

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveRoomActivity_ViewBinding(LiveRoomActivity target, View source) {
    this.target = target;

    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.gl_surface_view, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.package_panel = Utils.findRequiredViewAsType(source, R.id.package_panel, "field 'package_panel'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomActivity target = this.target;
    // target is cleared first so that a repeated unbind() fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.package_panel = null;
  }
}
