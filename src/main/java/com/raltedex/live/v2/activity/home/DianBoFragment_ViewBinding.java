/*
 * Wires a DianBoFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's widget type and stores it on the fragment. It also attaches click
 * listeners to three containers, and those listeners forward to the fragment's handlers. The three
 * clickable views are kept so unbind can detach their listeners later. unbind may run only once;
 * it clears every bound field on the fragment and drops the target and the kept views.
 */
package com.raltedex.live.v2.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.finalteam.loadingviewfinal.GridViewFinal;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.DianBoMarqueeView;

public class DianBoFragment_ViewBinding implements Unbinder {
  private DianBoFragment target;

  /**
   * These three hold the clickable containers only so unbind can remove their listeners; the
   * fragment's own fields for the same views are cleared separately.
   */
  private View recordClickView;
  private View checkInClickView;
  private View allCallClickView;

  @UiThread
  public DianBoFragment_ViewBinding(final DianBoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is absent from the layout
    // or the view is of another type, so layout edits must keep these ids and widget types.
    target.btn_menu_record = Utils.findRequiredViewAsType(source, R.id.btn_menu_record, "field 'btn_menu_record'", ImageView.class);
    target.btn_menu_enter = Utils.findRequiredViewAsType(source, R.id.btn_menu_enter, "field 'btn_menu_enter'", ImageView.class);
    target.btn_menu_filter = Utils.findRequiredViewAsType(source, R.id.btn_menu_filter, "field 'btn_menu_filter'", ImageView.class);
    // Fetched once as a plain View so the same instance feeds both the typed field and the click
    // listener; the description names the handler too, for the error message.
    view = Utils.findRequiredView(source, R.id.rl_record, "field 'rl_record' and method 'onRecord'");
    target.rl_record = Utils.castView(view, R.id.rl_record, "field 'rl_record'", RelativeLayout.class);
    recordClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled; onRecord receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_anchor_checkin, "field 'rl_anchor_checkin' and method 'onAnchorCheckIn'");
    target.rl_anchor_checkin = Utils.castView(view, R.id.rl_anchor_checkin, "field 'rl_anchor_checkin'", RelativeLayout.class);
    checkInClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnchorCheckIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_all_call, "field 'lv_all_call' and method 'onCallAnchorFilter'");
    target.lv_all_call = Utils.castView(view, R.id.lv_all_call, "field 'lv_all_call'", RelativeLayout.class);
    allCallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other two handlers, onCallAnchorFilter takes no argument, so the clicked view
        // is not passed on.
        target.onCallAnchorFilter();
      }
    });
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.ptr_layout = Utils.findRequiredViewAsType(source, R.id.ptr_layout, "field 'ptr_layout'", PtrClassicFrameLayout.class);
    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", TextView.class);
    target.marquee_view = Utils.findRequiredViewAsType(source, R.id.marquee_view, "field 'marquee_view'", DianBoMarqueeView.class);
    target.iv_dianbo_trans = Utils.findRequiredViewAsType(source, R.id.iv_dianbo_trans, "field 'iv_dianbo_trans'", ImageView.class);
    target.iv_dianbo_trans2 = Utils.findRequiredViewAsType(source, R.id.iv_dianbo_trans2, "field 'iv_dianbo_trans2'", ImageView.class);
    target.fl_marquee = Utils.findRequiredViewAsType(source, R.id.fl_marquee, "field 'fl_marquee'", FrameLayout.class);
    target.gv_bo_list = Utils.findRequiredViewAsType(source, R.id.gv_bo_list, "field 'gv_bo_list'", GridViewFinal.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianBoFragment target = this.target;
    // A second unbind call fails here because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_menu_record = null;
    target.btn_menu_enter = null;
    target.btn_menu_filter = null;
    target.rl_record = null;
    target.rl_anchor_checkin = null;
    target.lv_all_call = null;
    target.tv_amount = null;
    target.ptr_layout = null;
    target.tv_filter = null;
    target.marquee_view = null;
    target.iv_dianbo_trans = null;
    target.iv_dianbo_trans2 = null;
    target.fl_marquee = null;
    target.gv_bo_list = null;

    // Each anonymous listener captured the fragment, so removing them stops clicks from reaching
    // it after unbind.
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    checkInClickView.setOnClickListener(null);
    checkInClickView = null;
    allCallClickView.setOnClickListener(null);
    allCallClickView = null;
  }
}
