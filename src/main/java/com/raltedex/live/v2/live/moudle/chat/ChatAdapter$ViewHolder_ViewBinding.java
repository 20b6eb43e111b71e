/*
 * Connects ChatAdapter.ViewHolder fields to the views of one inflated chat row, and later releases
 * them. The constructor looks up each id in source and casts the view to the field's type. unbind
 * nulls the fields and the target, so each binding can be released only once.
 */
package com.raltedex.live.v2.live.moudle.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class ChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.ViewHolder target;

  /**
   * Uses the required lookup, which fails when an id is missing or the view has another type.
   */
  @UiThread
  public ChatAdapter$ViewHolder_ViewBinding(ChatAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    target.tvChatText = Utils.findRequiredViewAsType(source, R.id.tv_chat_text, "field 'tvChatText'", TextView.class);
    target.ivGiftIcon = Utils.findRequiredViewAsType(source, R.id.iv_gift_icon, "field 'ivGiftIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserLevel = null;
    target.tvChatText = null;
    target.ivGiftIcon = null;
  }
}
