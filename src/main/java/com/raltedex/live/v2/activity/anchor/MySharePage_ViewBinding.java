/*
 * Binds MySharePage's view fields to views in the inflated layout and wires each clickable view to
 * onViewClicked through a debouncing listener. The constructor does all the lookups, and unbind
 * reverses them: it clears the fields and removes every listener it set. One id,
 * share_page_copy_invite_url_layout, gets only a listener and no field.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

/**
 * Keeps the fragment as target from construction until unbind; a null target means the bindings
 * are already cleared.
 */
public class MySharePage_ViewBinding implements Unbinder {
  private MySharePage target;

  /**
   * Each viewNNN field holds a view that was given a click listener, only so unbind can remove
   * that listener later.
   */
  private View view2131297307;

  private View view2131297311;

  private View view2131297319;

  private View view2131297312;

  private View view2131297318;

  private View view2131297314;

  private View view2131297313;

  private View view2131297309;

  private View view2131297317;

  private View view2131297310;

  @UiThread
  public MySharePage_ViewBinding(final MySharePage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method in the given
    // text, if the id is not in the layout; castView throws if the view is not of the expected
    // class.
    view = Utils.findRequiredView(source, R.id.share_page_back, "field 'sharePageBack' and method 'onViewClicked'");
    target.sharePageBack = Utils.castView(view, R.id.share_page_back, "field 'sharePageBack'", ImageView.class);
    view2131297307 = view;
    // A DebouncingOnClickListener drops a second click that comes before the first has finished
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_extension_record, "field 'sharePageExtensionRecord' and method 'onViewClicked'");
    target.sharePageExtensionRecord = Utils.castView(view, R.id.share_page_extension_record, "field 'sharePageExtensionRecord'", TextView.class);
    view2131297311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_withdraw_record, "field 'sharePageWithdrawRecord' and method 'onViewClicked'");
    target.sharePageWithdrawRecord = Utils.castView(view, R.id.share_page_withdraw_record, "field 'sharePageWithdrawRecord'", TextView.class);
    view2131297319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Balance and invite count are display only, so they are bound by type with no listener and no
    // viewNNN field.
    target.sharePageBalance = Utils.findRequiredViewAsType(source, R.id.share_page_balance, "field 'sharePageBalance'", TextView.class);
    target.sharePageInviteNum = Utils.findRequiredViewAsType(source, R.id.share_page_invite_num, "field 'sharePageInviteNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_page_income_to_platform, "field 'sharePageIncomeToPlatform' and method 'onViewClicked'");
    target.sharePageIncomeToPlatform = Utils.castView(view, R.id.share_page_income_to_platform, "field 'sharePageIncomeToPlatform'", TextView.class);
    view2131297312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_withdraw_now, "field 'sharePageWithdrawNow' and method 'onViewClicked'");
    target.sharePageWithdrawNow = Utils.castView(view, R.id.share_page_withdraw_now, "field 'sharePageWithdrawNow'", TextView.class);
    view2131297318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_invite_now, "field 'sharePageInviteNow' and method 'onViewClicked'");
    target.sharePageInviteNow = Utils.castView(view, R.id.share_page_invite_now, "field 'sharePageInviteNow'", TextView.class);
    view2131297314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_invite_code, "field 'sharePageInviteCode' and method 'onViewClicked'");
    target.sharePageInviteCode = Utils.castView(view, R.id.share_page_invite_code, "field 'sharePageInviteCode'", TextView.class);
    view2131297313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The invite URL text has no click binding; taps on the link are handled by the copy views
    // below.
    target.sharePageInviteUrl = Utils.findRequiredViewAsType(source, R.id.share_page_invite_url, "field 'sharePageInviteUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share_page_copy_invite_url, "field 'sharePageCopyInviteUrl' and method 'onViewClicked'");
    target.sharePageCopyInviteUrl = Utils.castView(view, R.id.share_page_copy_invite_url, "field 'sharePageCopyInviteUrl'", TextView.class);
    view2131297309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_page_rule_context, "field 'sharePageRuleContext' and method 'onViewClicked'");
    target.sharePageRuleContext = Utils.castView(view, R.id.share_page_rule_context, "field 'sharePageRuleContext'", TextView.class);
    view2131297317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click alone, so the description names only the method and no field is set on
    // the target.
    view = Utils.findRequiredView(source, R.id.share_page_copy_invite_url_layout, "method 'onViewClicked'");
    view2131297310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared first, so a second unbind throws
    // instead of clearing twice.
    MySharePage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Sets every bound field on the fragment to null so it holds no views after unbind.
    target.sharePageBack = null;
    target.sharePageExtensionRecord = null;
    target.sharePageWithdrawRecord = null;
    target.sharePageBalance = null;
    target.sharePageInviteNum = null;
    target.sharePageIncomeToPlatform = null;
    target.sharePageWithdrawNow = null;
    target.sharePageInviteNow = null;
    target.sharePageInviteCode = null;
    target.sharePageInviteUrl = null;
    target.sharePageCopyInviteUrl = null;
    target.sharePageRuleContext = null;

    // Removing each listener drops its reference to the target fragment; the stored view reference
    // is then dropped as well.
    view2131297307.setOnClickListener(null);
    view2131297307 = null;
    view2131297311.setOnClickListener(null);
    view2131297311 = null;
    view2131297319.setOnClickListener(null);
    view2131297319 = null;
    view2131297312.setOnClickListener(null);
    view2131297312 = null;
    view2131297318.setOnClickListener(null);
    view2131297318 = null;
    view2131297314.setOnClickListener(null);
    view2131297314 = null;
    view2131297313.setOnClickListener(null);
    view2131297313 = null;
    view2131297309.setOnClickListener(null);
    view2131297309 = null;
    view2131297317.setOnClickListener(null);
    view2131297317 = null;
    view2131297310.setOnClickListener(null);
    view2131297310 = null;
  }
}
