/*
 * Looks up the fragment's tab strip and pager by id in the given root view and stores them in its
 * fields. unbind sets them to null again and may run only once for each binding.
 */
package com.raltedex.live.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.reload.MyViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  @UiThread
  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.markViewpagertab = Utils.findRequiredViewAsType(source, R.id.mark_video_tab, "field 'markViewpagertab'", SmartTabLayout.class);
    target.myviewpage = Utils.findRequiredViewAsType(source, R.id.video_viewpage, "field 'myviewpage'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.markViewpagertab = null;
    target.myviewpage = null;
  }
}
