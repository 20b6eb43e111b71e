/*
 * Connects a CallAnchor screen to the views inside a given root view, routes six clickable views
 * to its handler methods, and tears that wiring down on request. The constructor looks up each
 * view by id through Butter Knife's Utils, casts it to the declared widget type and stores it in
 * the matching field of the target. For the six clickable views it also keeps the view in a
 * private field and attaches a debouncing click listener. unbind may be called at most once after
 * construction; it clears the target's fields and then detaches the six listeners through the kept
 * views.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can hold this object and release every binding
 * later through a single unbind call.
 */
public class CallAnchor_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; unbind checks it for null to detect a
   * repeated call.
   */
  private CallAnchor target;

  /**
   * This field and the five View fields below keep the clickable views, so unbind can remove their
   * listeners without searching the layout again. Each is set once in the constructor and cleared
   * in unbind.
   */
  private View view2131296417;

  private View view2131296719;

  private View view2131296713;

  private View view2131296714;

  private View view2131296715;

  private View view2131296413;

  /**
   * Must run on the main thread. Every lookup is required: if an id is absent from source, or the
   * view is not of the declared type, Utils throws IllegalStateException quoting the description
   * string. Fields bound before that point stay assigned, so a failure leaves the target only
   * partly bound.
   */
  @UiThread
  public CallAnchor_ViewBinding(final CallAnchor target, View source) {
    this.target = target;

    View view;
    // For clickable views, lookup and cast are separate steps so the raw view can be kept for
    // later listener removal. For display-only views, findRequiredViewAsType does both steps in
    // one call.
    view = Utils.findRequiredView(source, R.id.btn_call_return, "field 'btn_call_return' and method 'close'");
    target.btn_call_return = Utils.castView(view, R.id.btn_call_return, "field 'btn_call_return'", ImageView.class);
    view2131296417 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself, then
    // passes the clicked view to doClick, which forwards it to the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
    target.ic_menu_v = Utils.findRequiredViewAsType(source, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ic_me_portrait, "field 'ic_me_portrait' and method 'onEnterHomePage'");
    target.ic_me_portrait = Utils.castView(view, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterHomePage(p0);
      }
    });
    target.demand_ic_anchor_attest = Utils.findRequiredViewAsType(source, R.id.demand_ic_anchor_attest, "field 'demand_ic_anchor_attest'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.ic_countdown_bg = Utils.findRequiredViewAsType(source, R.id.ic_countdown_bg, "field 'ic_countdown_bg'", LinearLayout.class);
    // ic_gift_bg, ic_gift_bg1 and ic_gift_bg2 all route to the same target.onClick. The view
    // passed in is the only thing that tells the three apart, so onClick must branch on that view.
    view = Utils.findRequiredView(source, R.id.ic_gift_bg, "field 'ic_gift_bg' and method 'onClick'");
    target.ic_gift_bg = Utils.castView(view, R.id.ic_gift_bg, "field 'ic_gift_bg'", FrameLayout.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ic_menu_redbagpigicon = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon, "field 'ic_menu_redbagpigicon'", ImageView.class);
    target.ic_menu_redbagpigicon11 = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon11, "field 'ic_menu_redbagpigicon11'", ImageView.class);
    target.tv_gift_price11 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price11, "field 'tv_gift_price11'", TextView.class);
    target.ic_countdown_bg1 = Utils.findRequiredViewAsType(source, R.id.ic_countdown_bg1, "field 'ic_countdown_bg1'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_gift_bg1, "field 'ic_gift_bg1' and method 'onClick'");
    target.ic_gift_bg1 = Utils.castView(view, R.id.ic_gift_bg1, "field 'ic_gift_bg1'", FrameLayout.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ic_menu_redbagpigicon1 = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon1, "field 'ic_menu_redbagpigicon1'", ImageView.class);
    target.ic_menu_redbagpigicon22 = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon22, "field 'ic_menu_redbagpigicon22'", ImageView.class);
    target.tv_gift_price22 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price22, "field 'tv_gift_price22'", TextView.class);
    target.ic_countdown_bg2 = Utils.findRequiredViewAsType(source, R.id.ic_countdown_bg2, "field 'ic_countdown_bg2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ic_gift_bg2, "field 'ic_gift_bg2' and method 'onClick'");
    target.ic_gift_bg2 = Utils.castView(view, R.id.ic_gift_bg2, "field 'ic_gift_bg2'", FrameLayout.class);
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ic_menu_redbagpigicon2 = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon2, "field 'ic_menu_redbagpigicon2'", ImageView.class);
    target.ic_menu_redbagpigicon33 = Utils.findRequiredViewAsType(source, R.id.ic_menu_redbagpigicon33, "field 'ic_menu_redbagpigicon33'", ImageView.class);
    target.tv_gift_price33 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price33, "field 'tv_gift_price33'", TextView.class);
    // btn_call routes to onCallAnchor, and its view is kept in view2131296413 so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_call, "field 'btn_call' and method 'onCallAnchor'");
    target.btn_call = Utils.castView(view, R.id.btn_call, "field 'btn_call'", ImageView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallAnchor(p0);
      }
    });
    // The fields from here to the end are display-only. They get no listener, so unbind only has
    // to null them.
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.iv_gift_image = Utils.findRequiredViewAsType(source, R.id.iv_gift_image, "field 'iv_gift_image'", ImageView.class);
    target.iv_gift_image1 = Utils.findRequiredViewAsType(source, R.id.iv_gift_image1, "field 'iv_gift_image1'", ImageView.class);
    target.iv_gift_image2 = Utils.findRequiredViewAsType(source, R.id.iv_gift_image2, "field 'iv_gift_image2'", ImageView.class);
    target.tv_gift_price = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'tv_gift_price'", TextView.class);
    target.tv_gift_price1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price1, "field 'tv_gift_price1'", TextView.class);
    target.tv_gift_price2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_price2, "field 'tv_gift_price2'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_time1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tv_time1'", TextView.class);
    target.tv_time2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tv_time2'", TextView.class);
    target.tv_gift_number = Utils.findRequiredViewAsType(source, R.id.tv_gift_number, "field 'tv_gift_number'", TextView.class);
    target.tv_gift_number1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_number1, "field 'tv_gift_number1'", TextView.class);
    target.tv_gift_number2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_number2, "field 'tv_gift_number2'", TextView.class);
    target.discountPrice1 = Utils.findRequiredViewAsType(source, R.id.discountPrice1, "field 'discountPrice1'", LinearLayout.class);
    target.discountPrice2 = Utils.findRequiredViewAsType(source, R.id.discountPrice2, "field 'discountPrice2'", LinearLayout.class);
    target.discountPrice3 = Utils.findRequiredViewAsType(source, R.id.discountPrice3, "field 'discountPrice3'", LinearLayout.class);
    target.tv_gift_status = Utils.findRequiredViewAsType(source, R.id.tv_gift_status, "field 'tv_gift_status'", ImageView.class);
    target.tv_gift_status1 = Utils.findRequiredViewAsType(source, R.id.tv_gift_status1, "field 'tv_gift_status1'", ImageView.class);
    target.tv_gift_status2 = Utils.findRequiredViewAsType(source, R.id.tv_gift_status2, "field 'tv_gift_status2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallAnchor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so any later unbind fails at the check above instead
    // of running the clearing steps twice.
    this.target = null;

    // Nulling the view fields lets the widgets be collected even if the CallAnchor object outlives
    // its layout.
    target.btn_call_return = null;
    target.ic_menu_v = null;
    target.ic_me_portrait = null;
    target.demand_ic_anchor_attest = null;
    target.ic_achor_level_1 = null;
    target.ic_menu_man_big = null;
    target.ic_countdown_bg = null;
    target.ic_gift_bg = null;
    target.ic_menu_redbagpigicon = null;
    target.ic_menu_redbagpigicon11 = null;
    target.tv_gift_price11 = null;
    target.ic_countdown_bg1 = null;
    target.ic_gift_bg1 = null;
    target.ic_menu_redbagpigicon1 = null;
    target.ic_menu_redbagpigicon22 = null;
    target.tv_gift_price22 = null;
    target.ic_countdown_bg2 = null;
    target.ic_gift_bg2 = null;
    target.ic_menu_redbagpigicon2 = null;
    target.ic_menu_redbagpigicon33 = null;
    target.tv_gift_price33 = null;
    target.btn_call = null;
    target.tv_nickname = null;
    target.iv_gift_image = null;
    target.iv_gift_image1 = null;
    target.iv_gift_image2 = null;
    target.tv_gift_price = null;
    target.tv_gift_price1 = null;
    target.tv_gift_price2 = null;
    target.tv_time = null;
    target.tv_time1 = null;
    target.tv_time2 = null;
    target.tv_gift_number = null;
    target.tv_gift_number1 = null;
    target.tv_gift_number2 = null;
    target.discountPrice1 = null;
    target.discountPrice2 = null;
    target.discountPrice3 = null;
    target.tv_gift_status = null;
    target.tv_gift_status1 = null;
    target.tv_gift_status2 = null;

    // Each anonymous listener holds a reference to target, so the listeners are detached before
    // the kept views are released; otherwise the views would keep the screen reachable.
    view2131296417.setOnClickListener(null);
    view2131296417 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
  }
}
