/*
 * Binds the eight views of one chat-row holder from an inflated row and clears them again. The
 * constructor fills each holder field by resource id, and unbind nulls the same fields, so both
 * lists must change together when a field is added or removed.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GroupChatFrag$ItemsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks bindings that are already cleared.
   */
  private GroupChatFrag.ItemsDataAdapter.ViewHolder target;

  @UiThread
  public GroupChatFrag$ItemsDataAdapter$ViewHolder_ViewBinding(GroupChatFrag.ItemsDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the row layout lacks the id or holds a view of another type, the
    // lookup throws instead of leaving the field null.
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", CircleImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.ic_me_levelImage = Utils.findRequiredViewAsType(source, R.id.ic_me_levelImage, "field 'ic_me_levelImage'", ImageView.class);
    target.ic_me_userLevel = Utils.findRequiredViewAsType(source, R.id.ic_me_userLevel, "field 'ic_me_userLevel'", TextView.class);
    target.ic_high_level_comming = Utils.findRequiredViewAsType(source, R.id.ic_high_level_comming, "field 'ic_high_level_comming'", ImageView.class);
    target.tv_lastmsg = Utils.findRequiredViewAsType(source, R.id.tv_lastmsg, "field 'tv_lastmsg'", TextView.class);
    target.tv_lastTime = Utils.findRequiredViewAsType(source, R.id.tv_lastTime, "field 'tv_lastTime'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupChatFrag.ItemsDataAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_me_portrait = null;
    target.tv_nickname = null;
    target.ic_menu_man_big = null;
    target.ic_me_levelImage = null;
    target.ic_me_userLevel = null;
    target.ic_high_level_comming = null;
    target.tv_lastmsg = null;
    target.tv_lastTime = null;
  }
}
