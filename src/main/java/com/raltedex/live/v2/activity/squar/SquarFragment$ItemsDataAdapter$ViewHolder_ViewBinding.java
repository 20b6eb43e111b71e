/*
 * Connects a chat row's views to the adapter's ViewHolder fields and releases them again. The
 * constructor looks up each of the eight views in the inflated row by its resource id and casts it
 * to the field's type. unbind drops the stored holder and then nulls every field, so it can run
 * only once per binding.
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

public final class SquarFragment$ItemsDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SquarFragment.ItemsDataAdapter.ViewHolder target;

  @UiThread
  public SquarFragment$ItemsDataAdapter$ViewHolder_ViewBinding(SquarFragment.ItemsDataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // has another type. A renamed view therefore breaks binding at once instead of leaving a null
    // field.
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
    SquarFragment.ItemsDataAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a second unbind call reaches this check and
    // fails loudly.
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
