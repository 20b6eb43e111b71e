/*
 * Connects AnchorInfoDisplay's five TextView fields to their views in the inflated layout and
 * disconnects them. The constructor finds each view by id and checks that it is a TextView,
 * failing with the quoted field name if one is missing. unbind clears the target reference first
 * and then nulls all five fields, so a second call throws IllegalStateException instead of running
 * twice.
 */
package com.raltedex.live.v2.activity.anchor.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class AnchorInfoDisplay_ViewBinding implements Unbinder {
  private AnchorInfoDisplay target;

  @UiThread
  public AnchorInfoDisplay_ViewBinding(AnchorInfoDisplay target, View source) {
    this.target = target;

    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_zhiye = Utils.findRequiredViewAsType(source, R.id.tv_zhiye, "field 'tv_zhiye'", TextView.class);
    target.tv_call_time = Utils.findRequiredViewAsType(source, R.id.tv_call_time, "field 'tv_call_time'", TextView.class);
    target.tv_vod_sign = Utils.findRequiredViewAsType(source, R.id.tv_vod_sign, "field 'tv_vod_sign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorInfoDisplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_age = null;
    target.tv_location = null;
    target.tv_zhiye = null;
    target.tv_call_time = null;
    target.tv_vod_sign = null;
  }
}
