/*
 * Binds an AnchorHomeDlg to its layout. The constructor finds each required view under source and
 * assigns the dialog's view fields. It routes clicks on the return button, homepage, follow, chat,
 * live status bar and manager views to the matching dialog methods. unbind may run once: it sets
 * those fields to null and removes the six click listeners through the View references kept for
 * that purpose. After unbinding, the dialog's view fields are null; its follow reply checks
 * tv_attention for this before touching the label.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnchorHomeDlg_ViewBinding implements Unbinder {
  private AnchorHomeDlg target;

  /**
   * These Views receive click listeners and are kept only so unbind can detach them. tvManagerView
   * has no matching field on the dialog.
   */
  private View btnCallReturnView;
  private View tvHomepageView;
  private View tvAttentionView;
  private View tvChatView;
  private View reStatusBarView;
  private View tvManagerView;

  @UiThread
  public AnchorHomeDlg_ViewBinding(final AnchorHomeDlg target, View source) {
    this.target = target;

    View view;
    // The view is looked up once as a plain View. That single reference serves the field after
    // castView, the click listener, and the kept reference for unbind.
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", LinearLayout.class);
    btnCallReturnView = view;
    // The debouncing listener ignores repeat clicks until a runnable it posts to the main thread
    // re-enables them, so a double tap closes the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close(v);
      }
    });
    // findRequiredViewAsType throws IllegalStateException quoting the field description if the id
    // is absent or the view has another type.
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", CircleImageView.class);
    target.demand_ic_anchor_attest = Utils.findRequiredViewAsType(source, R.id.demand_ic_anchor_attest, "field 'demand_ic_anchor_attest'", ImageView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_user_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_user_level_1, "field 'ic_user_level_1'", TextView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_me_diamond = Utils.findRequiredViewAsType(source, R.id.tv_me_diamond, "field 'tv_me_diamond'", TextView.class);
    target.tv_me_attention = Utils.findRequiredViewAsType(source, R.id.tv_me_attention, "field 'tv_me_attention'", TextView.class);
    target.tv_me_fans = Utils.findRequiredViewAsType(source, R.id.tv_me_fans, "field 'tv_me_fans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_homepage, "field 'tv_homepage' and method 'onEnterHomePage'");
    target.tv_homepage = Utils.castView(view, R.id.tv_homepage, "field 'tv_homepage'", TextView.class);
    tvHomepageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterHomePage(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tv_attention' and method 'onAttention'");
    target.tv_attention = Utils.castView(view, R.id.tv_attention, "field 'tv_attention'", TextView.class);
    tvAttentionView = view;
    // Debouncing matters most here, because each accepted click sends one follow or unfollow
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAttention(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tv_chat' and method 'onChatList'");
    target.tv_chat = Utils.castView(view, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    tvChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatList(v);
      }
    });
    // The dialog's onViewClicked takes no View, so this listener does not pass v on.
    view = Utils.findRequiredView(source, R.id.re_status_bar, "field 'reStatusBar' and method 'onViewClicked'");
    target.reStatusBar = Utils.castView(view, R.id.re_status_bar, "field 'reStatusBar'", TextView.class);
    reStatusBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvSendDiamond = Utils.findRequiredViewAsType(source, R.id.tv_send_diamond, "field 'tvSendDiamond'", TextView.class);
    // tv_manager has only a click handler, so its view is held nowhere but tvManagerView.
    view = Utils.findRequiredView(source, R.id.tv_manager, "method 'onManager'");
    tvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManager(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorHomeDlg target = this.target;
    // target is cleared first, so a second unbind call throws instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_call_return = null;
    target.ic_me_portrait = null;
    target.demand_ic_anchor_attest = null;
    target.ic_menu_man_big = null;
    target.ic_achor_level_1 = null;
    target.ic_user_level_1 = null;
    target.tv_nickname = null;
    target.tv_user_id = null;
    target.tv_sign = null;
    target.tv_me_diamond = null;
    target.tv_me_attention = null;
    target.tv_me_fans = null;
    target.tv_homepage = null;
    target.tv_attention = null;
    target.tv_chat = null;
    target.reStatusBar = null;
    target.tvSendDiamond = null;

    // Listeners are removed only after the fields are cleared. The dialog keeps its handler
    // methods, but no click can reach them any more.
    btnCallReturnView.setOnClickListener(null);
    btnCallReturnView = null;
    tvHomepageView.setOnClickListener(null);
    tvHomepageView = null;
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    tvChatView.setOnClickListener(null);
    tvChatView = null;
    reStatusBarView.setOnClickListener(null);
    reStatusBarView = null;
    tvManagerView.setOnClickListener(null);
    tvManagerView = null;
  }
}
