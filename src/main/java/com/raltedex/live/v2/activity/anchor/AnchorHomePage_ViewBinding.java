/*
 * Connects AnchorHomePage's annotated view fields and click handlers to views in its layout. The
 * constructor finds each required view in source, casts it to the field's type and assigns it. For
 * clickable ids it also installs a debouncing listener that calls the matching handler on the
 * target. Views that carry a listener are kept in private fields so unbind can detach them. unbind
 * clears the target's view fields, removes those listeners and drops the target, and a second call
 * throws.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.v2.controls.NoScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class AnchorHomePage_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private AnchorHomePage target;

  /**
   * Held only so unbind can remove their listeners; layout_attention, layout_fans and tv_ju_bao
   * get a listener but no field in the fragment.
   */
  private View personalAttentionView;
  private View personalChatView;
  private View menuBackView;
  private View layoutAttentionView;
  private View layoutFansView;
  private View juBaoView;

  @UiThread
  public AnchorHomePage_ViewBinding(final AnchorHomePage target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing from the layout, and
    // castView fails when the view is not an ImageView, so layout mismatches surface at bind time.
    view = Utils.findRequiredView(source, R.id.personal_btn_attention, "field 'personal_btn_attention' and method 'onAttention'");
    target.personal_btn_attention = Utils.castView(view, R.id.personal_btn_attention, "field 'personal_btn_attention'", ImageView.class);
    personalAttentionView = view;
    // The debouncing listener ignores further taps until the main thread runs the re-enable step
    // it posts, so a double tap within one pass calls onAttention once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttention(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_btn_chat, "field 'personal_btn_chat' and method 'onChat'");
    target.personal_btn_chat = Utils.castView(view, R.id.personal_btn_chat, "field 'personal_btn_chat'", ImageView.class);
    personalChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChat(p0);
      }
    });
    target.vp_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vp_viewpager'", NoScrollViewPager.class);
    target.sv_scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scrollView, "field 'sv_scrollView'", ScrollView.class);
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", CircleImageView.class);
    target.avatar_background = Utils.findRequiredViewAsType(source, R.id.avatar_background, "field 'avatar_background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_menu_back, "field 'btn_menu_back' and method 'onGoBack'");
    target.btn_menu_back = Utils.castView(view, R.id.btn_menu_back, "field 'btn_menu_back'", ImageView.class);
    menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBack(p0);
      }
    });
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.icon_anchor_attestation = Utils.findRequiredViewAsType(source, R.id.icon_anchor_attestation, "field 'icon_anchor_attestation'", ImageView.class);
    target.ic_me_userLevel = Utils.findRequiredViewAsType(source, R.id.ic_me_userLevel, "field 'ic_me_userLevel'", TextView.class);
    target.ic_me_anchorLevel = Utils.findRequiredViewAsType(source, R.id.ic_me_anchorLevel, "field 'ic_me_anchorLevel'", TextView.class);
    target.tv_me_nickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tv_me_nickname'", TextView.class);
    target.tv_user_id = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
    target.tv_me_sign = Utils.findRequiredViewAsType(source, R.id.tv_me_sign, "field 'tv_me_sign'", TextView.class);
    target.tv_me_diamond = Utils.findRequiredViewAsType(source, R.id.tv_me_diamond, "field 'tv_me_diamond'", TextView.class);
    target.tv_me_attention = Utils.findRequiredViewAsType(source, R.id.tv_me_attention, "field 'tv_me_attention'", TextView.class);
    target.tv_me_fans = Utils.findRequiredViewAsType(source, R.id.tv_me_fans, "field 'tv_me_fans'", TextView.class);
    // Only a listener is bound here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_attention, "method 'onAttentionList'");
    layoutAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttentionList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fans, "method 'onFansList'");
    layoutFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFansList(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ju_bao, "method 'onJuBao'");
    juBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJuBao(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorHomePage target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personal_btn_attention = null;
    target.personal_btn_chat = null;
    target.vp_viewpager = null;
    target.sv_scrollView = null;
    target.ic_me_portrait = null;
    target.avatar_background = null;
    target.btn_menu_back = null;
    target.ic_menu_man_big = null;
    target.icon_anchor_attestation = null;
    target.ic_me_userLevel = null;
    target.ic_me_anchorLevel = null;
    target.tv_me_nickname = null;
    target.tv_user_id = null;
    target.tv_me_sign = null;
    target.tv_me_diamond = null;
    target.tv_me_attention = null;
    target.tv_me_fans = null;

    // Removing the listeners lets these views drop their references to the target.
    personalAttentionView.setOnClickListener(null);
    personalAttentionView = null;
    personalChatView.setOnClickListener(null);
    personalChatView = null;
    menuBackView.setOnClickListener(null);
    menuBackView = null;
    layoutAttentionView.setOnClickListener(null);
    layoutAttentionView = null;
    layoutFansView.setOnClickListener(null);
    layoutFansView = null;
    juBaoView.setOnClickListener(null);
    juBaoView = null;
  }
}
