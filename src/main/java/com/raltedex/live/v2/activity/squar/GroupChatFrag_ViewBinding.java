/*
 * Fills GroupChatFrag's view fields from the inflated layout and routes taps on chat_send to the
 * fragment's onClick. The constructor looks up each view by id as a required view. unbind nulls
 * those fields and detaches the click listener, so the fragment holds no views afterwards; a
 * second unbind throws IllegalStateException.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;

public class GroupChatFrag_ViewBinding implements Unbinder {
  private GroupChatFrag target;

  /**
   * Kept only so that unbind can still reach the send button and remove its listener after the
   * fragment's chat_send field has been cleared.
   */
  private View chatSendClickTarget;

  @UiThread
  public GroupChatFrag_ViewBinding(final GroupChatFrag target, View source) {
    this.target = target;

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", SwipeListView.class);
    target.et_msg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'et_msg'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.chat_send, "field 'chat_send' and method 'onClick'");
    target.chat_send = Utils.castView(view, R.id.chat_send, "field 'chat_send'", LinearLayout.class);
    chatSendClickTarget = view;
    // DebouncingOnClickListener drops taps that follow one another in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", RelativeLayout.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_nickname = null;
    target.lv_list = null;
    target.et_msg = null;
    target.chat_send = null;
    target.layout_bottom = null;
    target.rl_root = null;

    // The listener captures the final target, so removing it stops the button from keeping the
    // fragment reachable after unbinding.
    chatSendClickTarget.setOnClickListener(null);
    chatSendClickTarget = null;
  }
}
