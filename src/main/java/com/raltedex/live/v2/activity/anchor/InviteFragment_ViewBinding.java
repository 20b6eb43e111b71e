/*
 * Binds InviteFragment's eight views to its fields. Taps on the back, save, copy and share views
 * all go to its single onViewClicked handler, which tells them apart by view id. The four
 * clickable views are also held here so unbind can remove their listeners. unbind clears the
 * target's fields and these references once and throws on a repeat call.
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

public class InviteFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and a null value marks the bindings as already cleared.
   */
  private InviteFragment target;

  /**
   * The clickable views are held apart from the target's fields because unbind nulls those fields
   * before it removes the listeners.
   */
  private View topBarBackView;

  private View inviteQrSaveView;

  private View inviteQrCopyView;

  private View inviteShareNowView;

  @UiThread
  public InviteFragment_ViewBinding(final InviteFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.top_bar_back, "field 'topBarBack' and method 'onViewClicked'");
    target.topBarBack = Utils.castView(view, R.id.top_bar_back, "field 'topBarBack'", ImageView.class);
    topBarBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no taps need no listener, so they are found and cast in one call and are not
    // kept here.
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    target.inviteQrCode = Utils.findRequiredViewAsType(source, R.id.invite_qr_code, "field 'inviteQrCode'", ImageView.class);
    target.inviteUid = Utils.findRequiredViewAsType(source, R.id.invite_uid, "field 'inviteUid'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_qr_save, "field 'inviteQrSave' and method 'onViewClicked'");
    target.inviteQrSave = Utils.castView(view, R.id.invite_qr_save, "field 'inviteQrSave'", TextView.class);
    inviteQrSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_qr_copy, "field 'inviteQrCopy' and method 'onViewClicked'");
    target.inviteQrCopy = Utils.castView(view, R.id.invite_qr_copy, "field 'inviteQrCopy'", TextView.class);
    inviteQrCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_share_now, "field 'inviteShareNow' and method 'onViewClicked'");
    target.inviteShareNow = Utils.castView(view, R.id.invite_share_now, "field 'inviteShareNow'", TextView.class);
    inviteShareNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.inviteQrRuleContext = Utils.findRequiredViewAsType(source, R.id.invite_qr_rule_context, "field 'inviteQrRuleContext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFragment target = this.target;
    // Throwing here makes a double unbind fail loudly instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBarBack = null;
    target.topBarTitle = null;
    target.inviteQrCode = null;
    target.inviteUid = null;
    target.inviteQrSave = null;
    target.inviteQrCopy = null;
    target.inviteShareNow = null;
    target.inviteQrRuleContext = null;

    // Removing the listeners drops the views' references back to the fragment, which the anonymous
    // listener classes hold.
    topBarBackView.setOnClickListener(null);
    topBarBackView = null;
    inviteQrSaveView.setOnClickListener(null);
    inviteQrSaveView = null;
    inviteQrCopyView.setOnClickListener(null);
    inviteQrCopyView = null;
    inviteShareNowView.setOnClickListener(null);
    inviteShareNowView = null;
  }
}
