/*
 * Binds NotAttentionList's two view fields from an inflated layout and clears them again. The
 * constructor looks up lv_list and tv_empty4gv by id and checks their types, failing if either is
 * absent; unbind nulls both fields and may run only once per binding.
 */
package com.raltedex.live.v2.activity.anchor.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.raltedex.live.R;

public class NotAttentionList_ViewBinding implements Unbinder {
  private NotAttentionList target;

  @UiThread
  public NotAttentionList_ViewBinding(NotAttentionList target, View source) {
    this.target = target;

    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", SwipeMenuListView.class);
    target.tv_empty4gv = Utils.findRequiredViewAsType(source, R.id.tv_empty4gv, "field 'tv_empty4gv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotAttentionList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_list = null;
    target.tv_empty4gv = null;
  }
}
