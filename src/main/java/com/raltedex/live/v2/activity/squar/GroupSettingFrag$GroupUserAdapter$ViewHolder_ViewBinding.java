/*
 * Connects the two views of one member-grid cell in GroupSettingFrag's adapter to its ViewHolder
 * fields, and clears them on unbind. The holder's constructor calls ButterKnife.bind, which
 * creates this binding, and getView then reads mIcMePortrait and mIvGroupRole.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GroupSettingFrag$GroupUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupSettingFrag.GroupUserAdapter.ViewHolder target;

  @UiThread
  public GroupSettingFrag$GroupUserAdapter$ViewHolder_ViewBinding(
      GroupSettingFrag.GroupUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the cell layout lacks this id or the view has another type, and the quoted text
    // names the field in that error.
    target.mIcMePortrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'mIcMePortrait'", CircleImageView.class);
    target.mIvGroupRole = Utils.findRequiredViewAsType(source, R.id.iv_group_role, "field 'mIvGroupRole'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupSettingFrag.GroupUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcMePortrait = null;
    target.mIvGroupRole = null;
  }
}
