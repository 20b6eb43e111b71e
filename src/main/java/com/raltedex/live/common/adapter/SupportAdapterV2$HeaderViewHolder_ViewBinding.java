/*
 * Binds each view field of the header holder to the view with the matching id under a root view,
 * and clears those fields again on unbind. The constructor looks up each id under source and casts
 * the found view to the field's declared class. If an id is missing or its view is of another
 * type, the lookup throws and the description string names the field. Unbind clears the holder's
 * fields once; a second call throws.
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

public class SupportAdapterV2$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, so null here means the bindings
   * are already cleared.
   */
  private SupportAdapterV2.HeaderViewHolder target;

  @UiThread
  public SupportAdapterV2$HeaderViewHolder_ViewBinding(SupportAdapterV2.HeaderViewHolder target, View source) {
    // Kept before the lookups so that unbind can reach the holder later.
    this.target = target;

    // The third argument only names the field in the error thrown when support_cover is absent or
    // is not an ImageView.
    target.supportCover = Utils.findRequiredViewAsType(source, R.id.support_cover, "field 'supportCover'", ImageView.class);
    target.mSupportIcon = Utils.findRequiredViewAsType(source, R.id.supportIcon, "field 'mSupportIcon'", CircleImageView.class);
    target.mSupportName = Utils.findRequiredViewAsType(source, R.id.supportName, "field 'mSupportName'", TextView.class);
    target.mIvAnchorLevel = Utils.findRequiredViewAsType(source, R.id.iv_anchor_level, "field 'mIvAnchorLevel'", TextView.class);
    target.mIvUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'mIvUserLevel'", TextView.class);
    target.supportType = Utils.findRequiredViewAsType(source, R.id.support_type, "field 'supportType'", TextView.class);
    target.mSupportCount = Utils.findRequiredViewAsType(source, R.id.supportCount, "field 'mSupportCount'", TextView.class);
    target.mSupportContent = Utils.findRequiredViewAsType(source, R.id.supportContent, "field 'mSupportContent'", LinearLayout.class);
    // The view must be a FollowButtonView or a subclass of it, or the cast check inside the lookup
    // throws.
    target.mAddFollow = Utils.findRequiredViewAsType(source, R.id.addFollow, "field 'mAddFollow'", FollowButtonView.class);
    target.mGo2LivingRoom = Utils.findRequiredViewAsType(source, R.id.go2LivingRoom, "field 'mGo2LivingRoom'", ImageView.class);
    target.supportBackground = Utils.findRequiredViewAsType(source, R.id.support_background, "field 'supportBackground'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are also released.
   */
  @Override
  @CallSuper
  public void unbind() {
    SupportAdapterV2.HeaderViewHolder target = this.target;
    // Guards against a double unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails at the check above.
    this.target = null;

    // Dropping the view references lets the holder outlive its layout without keeping those views
    // in memory.
    target.supportCover = null;
    target.mSupportIcon = null;
    target.mSupportName = null;
    target.mIvAnchorLevel = null;
    target.mIvUserLevel = null;
    target.supportType = null;
    target.mSupportCount = null;
    target.mSupportContent = null;
    target.mAddFollow = null;
    target.mGo2LivingRoom = null;
    target.supportBackground = null;
  }
}
