/*
 * Connects a PayPackageViewHolder to the views of an inflated pay-package layout, and undoes that
 * link. Six required views are looked up by id and assigned to the holder. Three buttons get
 * debounced listeners: one forwards to onClickPay and two both forward to onClickExit. The button
 * views are kept in fields only so unbind can clear their listeners. unbind nulls the holder
 * fields and those views, and can run once per binding.
 */
package com.raltedex.live.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveWatchActivity$PayPackageViewHolder_ViewBinding implements Unbinder {
  private LiveWatchActivity.PayPackageViewHolder target;

  private View view2131297178;

  private View view2131297176;

  private View view2131297175;

  @UiThread
  public LiveWatchActivity$PayPackageViewHolder_ViewBinding(
      final LiveWatchActivity.PayPackageViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent from source or has another view type, and the quoted
    // field name appears in that message.
    target.packageType = Utils.findRequiredViewAsType(source, R.id.package_type, "field 'packageType'", TextView.class);
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", CircleImageView.class);
    target.anchorNickname = Utils.findRequiredViewAsType(source, R.id.anchor_nickname, "field 'anchorNickname'", TextView.class);
    target.anchorLevel = Utils.findRequiredViewAsType(source, R.id.anchor_level, "field 'anchorLevel'", TextView.class);
    target.anchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id, "field 'anchorId'", TextView.class);
    target.paySurplus = Utils.findRequiredViewAsType(source, R.id.pay_surplus, "field 'paySurplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_pay, "method 'onClickPay'");
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_exit, "method 'onClickExit'");
    view2131297176 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit(p0);
      }
    });
    // This id also maps to onClickExit, because the holder's @OnClick lists both private_exit and
    // private_do_nt_recharge.
    view = Utils.findRequiredView(source, R.id.private_do_nt_recharge, "method 'onClickExit'");
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWatchActivity.PayPackageViewHolder target = this.target;
    // target is nulled before the views are cleared, so a repeat call fails here instead of
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.packageType = null;
    target.anchorAvatar = null;
    target.anchorNickname = null;
    target.anchorLevel = null;
    target.anchorId = null;
    target.paySurplus = null;

    // Setting null listeners drops each anonymous listener and the reference to target it holds.
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131297176.setOnClickListener(null);
    view2131297176 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
  }
}
