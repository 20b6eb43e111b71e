/*
 * Wires the seven fields of an AnchorLevelFragment.ViewHolder to views found by id in a source
 * view, and clears them again on unbind. The constructor must run on the UI thread and fills every
 * field at once. unbind drops the target reference first and then nulls each field, so each
 * binding object can be unbound only once.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.portal.view.widght.RoundProgressBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnchorLevelFragment$ViewHolder_ViewBinding implements Unbinder {
  private AnchorLevelFragment.ViewHolder target;

  @UiThread
  public AnchorLevelFragment$ViewHolder_ViewBinding(AnchorLevelFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // lacking any of these views fails at construction.
    target.anchorLevelIcon = Utils.findRequiredViewAsType(source, R.id.anchorLevelIcon, "field 'anchorLevelIcon'", CircleImageView.class);
    target.roundProgressBar2 = Utils.findRequiredViewAsType(source, R.id.roundProgressBar2, "field 'roundProgressBar2'", RoundProgressBar.class);
    target.anchorLevel = Utils.findRequiredViewAsType(source, R.id.anchorLevel, "field 'anchorLevel'", TextView.class);
    target.anchorIcon = Utils.findRequiredViewAsType(source, R.id.anchorIcon, "field 'anchorIcon'", TextView.class);
    target.anchorName = Utils.findRequiredViewAsType(source, R.id.anchorName, "field 'anchorName'", TextView.class);
    target.totalSupport = Utils.findRequiredViewAsType(source, R.id.totalSupport, "field 'totalSupport'", TextView.class);
    target.nextSupportLevel = Utils.findRequiredViewAsType(source, R.id.nextSupportLevel, "field 'nextSupportLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorLevelFragment.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorLevelIcon = null;
    target.roundProgressBar2 = null;
    target.anchorLevel = null;
    target.anchorIcon = null;
    target.anchorName = null;
    target.totalSupport = null;
    target.nextSupportLevel = null;
  }
}
