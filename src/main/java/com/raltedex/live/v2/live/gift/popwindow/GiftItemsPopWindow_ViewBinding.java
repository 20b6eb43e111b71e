/*
 * Connects GiftItemsPopWindow's annotated fields to views in the inflated popup layout and
 * attaches click listeners that call its handler methods. ButterKnife.bind in initPopWindow
 * creates this object, and unbind() reverses every step.
 */
package com.raltedex.live.v2.live.gift.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import me.relex.circleindicator.CircleIndicator;

public class GiftItemsPopWindow_ViewBinding implements Unbinder {
  private GiftItemsPopWindow target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View view2131296662;

  private View view2131297303;

  private View view2131297304;

  private View view2131296968;

  @UiThread
  public GiftItemsPopWindow_ViewBinding(final GiftItemsPopWindow target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.emojiViewpager, "field 'viewPager'", ViewPager.class);
    target.dot1 = Utils.findRequiredViewAsType(source, R.id.dot1, "field 'dot1'", LinearLayout.class);
    target.dot2 = Utils.findRequiredViewAsType(source, R.id.dot2, "field 'dot2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.giftCountPicker, "field 'giftCountPicker' and method 'setGiftCountOneTime'");
    target.giftCountPicker = Utils.castView(view, R.id.giftCountPicker, "field 'giftCountPicker'", TextView.class);
    view2131296662 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setGiftCountOneTime(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.liveInMoney, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sendGift, "field 'sendGift' and method 'onSendGift'");
    target.sendGift = Utils.castView(view, R.id.sendGift, "field 'sendGift'", LinearLayout.class);
    view2131297303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendGift(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendShotBtn, "field 'sendShotBtn' and method 'onSendShotGift'");
    target.sendShotBtn = Utils.castView(view, R.id.sendShotBtn, "field 'sendShotBtn'", LinearLayout.class);
    view2131297304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendShotGift(p0);
      }
    });
    target.tv_shotTime = Utils.findRequiredViewAsType(source, R.id.shotTime, "field 'tv_shotTime'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    // liveIn2Balance is bound only for its click handler and has no field on the target.
    view = Utils.findRequiredView(source, R.id.liveIn2Balance, "method 'onPayment'");
    view2131296968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayment(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Setting the target's fields to null is
   * why the popup checks views such as tv_money and sendGift for null before using them.
   */
  @Override
  @CallSuper
  public void unbind() {
    GiftItemsPopWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dot1 = null;
    target.dot2 = null;
    target.giftCountPicker = null;
    target.tv_money = null;
    target.sendGift = null;
    target.sendShotBtn = null;
    target.tv_shotTime = null;
    target.indicator = null;

    view2131296662.setOnClickListener(null);
    view2131296662 = null;
    view2131297303.setOnClickListener(null);
    view2131297303 = null;
    view2131297304.setOnClickListener(null);
    view2131297304 = null;
    view2131296968.setOnClickListener(null);
    view2131296968 = null;
  }
}
