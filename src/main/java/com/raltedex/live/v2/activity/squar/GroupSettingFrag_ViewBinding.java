/*
 * Binds GroupSettingFrag's @BindView fields to views found under source, and routes clicks on six
 * of them to the fragment's onClick. Each clickable view is kept in its own field so that unbind
 * can remove its listener. unbind then nulls the fragment's fields, which must not be used
 * afterwards. A second unbind throws IllegalStateException, and because of @CallSuper, subclasses
 * that override unbind must call it.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class GroupSettingFrag_ViewBinding implements Unbinder {
  private GroupSettingFrag target;

  private View llAllUserView;
  private View llGroupNoticeView;
  private View llModifyGroupnameView;
  private View llModifyUsernameView;
  private View ivSetTopView;
  private View tvDelQuitView;

  @UiThread
  public GroupSettingFrag_ViewBinding(final GroupSettingFrag target, View source) {
    this.target = target;

    // One local is reused for each clickable view: it is found, cast to the field's type, stored
    // for unbind, and then given a listener.
    View view;
    target.gv_main_user = Utils.findRequiredViewAsType(source, R.id.gv_main_user, "field 'gv_main_user'", GridView.class);
    target.tv_all_member = Utils.findRequiredViewAsType(source, R.id.tv_all_member, "field 'tv_all_member'", TextView.class);
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // both the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.ll_all_user, "field 'll_all_user' and method 'onClick'");
    target.ll_all_user = Utils.castView(view, R.id.ll_all_user, "field 'll_all_user'", LinearLayout.class);
    llAllUserView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_modify_groupname = Utils.findRequiredViewAsType(source, R.id.tv_modify_groupname, "field 'tv_modify_groupname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_notice, "field 'll_group_notice' and method 'onClick'");
    target.ll_group_notice = Utils.castView(view, R.id.ll_group_notice, "field 'll_group_notice'", LinearLayout.class);
    llGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify_groupname, "field 'll_modify_groupname' and method 'onClick'");
    target.ll_modify_groupname = Utils.castView(view, R.id.ll_modify_groupname, "field 'll_modify_groupname'", LinearLayout.class);
    llModifyGroupnameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    target.tv_modify_username = Utils.findRequiredViewAsType(source, R.id.tv_modify_username, "field 'tv_modify_username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_modify_username, "field 'll_modify_username' and method 'onClick'");
    target.ll_modify_username = Utils.castView(view, R.id.ll_modify_username, "field 'll_modify_username'", LinearLayout.class);
    llModifyUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Clicks on the pin icon reach onClick's iv_set_top case, which sends doRequest4setUp(1).
    view = Utils.findRequiredView(source, R.id.iv_set_top, "field 'iv_set_top' and method 'onClick'");
    target.iv_set_top = Utils.castView(view, R.id.iv_set_top, "field 'iv_set_top'", ImageView.class);
    ivSetTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_del_quit, "field 'tv_del_quit' and method 'onClick'");
    target.tv_del_quit = Utils.castView(view, R.id.tv_del_quit, "field 'tv_del_quit'", TextView.class);
    tvDelQuitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a repeated call fail at once instead of nulling
    // fields twice.
    GroupSettingFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, and GroupSettingFrag nulls its unbinder
    // right after so its callbacks can tell.
    target.gv_main_user = null;
    target.tv_all_member = null;
    target.ll_all_user = null;
    target.tv_modify_groupname = null;
    target.ll_group_notice = null;
    target.ll_modify_groupname = null;
    target.tv_notice = null;
    target.tv_modify_username = null;
    target.ll_modify_username = null;
    target.iv_set_top = null;
    target.tv_del_quit = null;

    // Detaching the listeners stops these views from holding the fragment through their click
    // callbacks.
    llAllUserView.setOnClickListener(null);
    llAllUserView = null;
    llGroupNoticeView.setOnClickListener(null);
    llGroupNoticeView = null;
    llModifyGroupnameView.setOnClickListener(null);
    llModifyGroupnameView = null;
    llModifyUsernameView.setOnClickListener(null);
    llModifyUsernameView = null;
    ivSetTopView.setOnClickListener(null);
    ivSetTopView = null;
    tvDelQuitView.setOnClickListener(null);
    tvDelQuitView = null;
  }
}
