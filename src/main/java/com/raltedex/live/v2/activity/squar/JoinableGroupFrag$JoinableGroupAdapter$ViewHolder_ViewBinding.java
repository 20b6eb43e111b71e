/*
 * Copies four required child views of one list row into the row holder's fields, and clears those
 * fields again on unbind. The constructor must run on the UI thread with the inflated row as
 * source; unbind may run only once.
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

public final class JoinableGroupFrag$JoinableGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JoinableGroupFrag.JoinableGroupAdapter.ViewHolder target;

  @UiThread
  public JoinableGroupFrag$JoinableGroupAdapter$ViewHolder_ViewBinding(
      JoinableGroupFrag.JoinableGroupAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches below the row view by id, and throws if the view is absent or has a
    // different class. The quoted field name only feeds that error message.
    target.mIcMePortrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'mIcMePortrait'", CircleImageView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvGroupName'", TextView.class);
    target.mTvNumberCnt = Utils.findRequiredViewAsType(source, R.id.tv_number_cnt, "field 'mTvNumberCnt'", TextView.class);
    target.mIvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    JoinableGroupFrag.JoinableGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind hits the check above and
    // throws.
    this.target = null;

    target.mIcMePortrait = null;
    target.mTvGroupName = null;
    target.mTvNumberCnt = null;
    target.mIvAdd = null;
  }
}
