/*
 * Fills the six view fields of a RicherLevelFragment.ViewHolder from a view tree: the avatar
 * image, the experience texts, the level label, the rule text and the progress bar. Each lookup is
 * required, so a layout lacking any of the ids fails at construction. unbind sets all six fields
 * to null and can run only once.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RicherLevelFragment$ViewHolder_ViewBinding implements Unbinder {
  private RicherLevelFragment.ViewHolder target;

  @UiThread
  public RicherLevelFragment$ViewHolder_ViewBinding(RicherLevelFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup also checks the found view against the class given, and fails if the view is of
    // another type.
    target.richerLevelIcon = Utils.findRequiredViewAsType(source, R.id.richerLevelIcon, "field 'richerLevelIcon'", CircleImageView.class);
    target.totalSendSupport = Utils.findRequiredViewAsType(source, R.id.totalSendSupport, "field 'totalSendSupport'", TextView.class);
    target.nextRicherLevel = Utils.findRequiredViewAsType(source, R.id.nextRicherLevel, "field 'nextRicherLevel'", TextView.class);
    target.richerIcon = Utils.findRequiredViewAsType(source, R.id.richerIcon, "field 'richerIcon'", TextView.class);
    target.userLevelRule = Utils.findRequiredViewAsType(source, R.id.user_level_rule, "field 'userLevelRule'", TextView.class);
    target.userLevelProgress = Utils.findRequiredViewAsType(source, R.id.user_level_progress, "field 'userLevelProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RicherLevelFragment.ViewHolder target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.richerLevelIcon = null;
    target.totalSendSupport = null;
    target.nextRicherLevel = null;
    target.richerIcon = null;
    target.userLevelRule = null;
    target.userLevelProgress = null;
  }
}
