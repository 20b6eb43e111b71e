/*
 * Binds each view field of a ranked row holder to the view with the matching id under a root view,
 * and clears those fields on unbind. The constructor looks up each id under source and casts the
 * view to the field's declared class, throwing with the quoted field name if the id is missing or
 * the type differs. Unbind works only once; a second call throws because target is then null.
 */
package com.raltedex.live.common.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.FollowButtonView;

import de.hdodenhof.circleimageview.CircleImageView;

public class SupportAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which marks the bindings as cleared.
   */
  private SupportAdapterV2.ViewHolder target;

  @UiThread
  public SupportAdapterV2$ViewHolder_ViewBinding(SupportAdapterV2.ViewHolder target, View source) {
    // Stored first so that unbind can later null the same holder's fields.
    this.target = target;

    // The string only names the field in the error thrown when supportNo is absent or is not a
    // TextView.
    target.mSupportNo = Utils.findRequiredViewAsType(source, R.id.supportNo, "field 'mSupportNo'", TextView.class);
    target.mSupportIcon = Utils.findRequiredViewAsType(source, R.id.supportIcon, "field 'mSupportIcon'", CircleImageView.class);
    target.mSupportName = Utils.findRequiredViewAsType(source, R.id.supportName, "field 'mSupportName'", TextView.class);
    target.mIvAnchorLevel = Utils.findRequiredViewAsType(source, R.id.iv_anchor_level, "field 'mIvAnchorLevel'", TextView.class);
    target.mIvUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'mIvUserLevel'", TextView.class);
    target.mSupportCount = Utils.findRequiredViewAsType(source, R.id.supportCount, "field 'mSupportCount'", TextView.class);
    target.mSupportContent = Utils.findRequiredViewAsType(source, R.id.supportContent, "field 'mSupportContent'", LinearLayout.class);
    // The cast check throws unless the found view is a FollowButtonView.
    target.mAddFollow = Utils.findRequiredViewAsType(source, R.id.addFollow, "field 'mAddFollow'", FollowButtonView.class);
    target.mGo2LivingRoom = Utils.findRequiredViewAsType(source, R.id.go2LivingRoom, "field 'mGo2LivingRoom'", ImageView.class);
  }

  /**
   * An overriding subclass must call super so that these fields are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    SupportAdapterV2.ViewHolder target = this.target;
    // A repeat call reaches here with target already null and fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so that the guard above trips on any later call.
    this.target = null;

    target.mSupportNo = null;
    target.mSupportIcon = null;
    target.mSupportName = null;
    target.mIvAnchorLevel = null;
    target.mIvUserLevel = null;
    target.mSupportCount = null;
    target.mSupportContent = null;
    target.mAddFollow = null;
    target.mGo2LivingRoom = null;
  }
}
