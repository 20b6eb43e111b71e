/*
 * Connects AnchorCheckIn to its inflated layout. The constructor looks up each view by id, casts
 * it and stores it in the fragment's fields. It also attaches debounced click listeners that
 * forward to onSubmit, editProfileData, popCallTime and openGiftList. Those four clickable views
 * are kept here so that unbind can detach their listeners after clearing the fragment's view
 * fields. The fragment calls bind in onCreateView and unbind in onDestroyView.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class AnchorCheckIn_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and its null value is what marks a binder as already released.
   */
  private AnchorCheckIn target;

  /**
   * The save button, kept so unbind can remove its listener.
   */
  private View view2131296580;

  /**
   * The profile-edit button, kept for the same reason.
   */
  private View view2131296577;

  /**
   * The call-time row, kept for the same reason.
   */
  private View view2131297265;

  /**
   * The gift-list layout, which has a listener but no field on the fragment.
   */
  private View view2131296927;

  @UiThread
  public AnchorCheckIn_ViewBinding(final AnchorCheckIn target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.ic_me_portrait = Utils.findRequiredViewAsType(source, R.id.ic_me_portrait, "field 'ic_me_portrait'", ImageView.class);
    target.ic_menu_v = Utils.findRequiredViewAsType(source, R.id.ic_menu_v, "field 'ic_menu_v'", ImageView.class);
    target.ic_menu_man_big = Utils.findRequiredViewAsType(source, R.id.ic_menu_man_big, "field 'ic_menu_man_big'", ImageView.class);
    target.ic_menu_littlelocal = Utils.findRequiredViewAsType(source, R.id.ic_menu_littlelocal, "field 'ic_menu_littlelocal'", ImageView.class);
    target.icon_anchor_attestation = Utils.findRequiredViewAsType(source, R.id.icon_anchor_attestation, "field 'icon_anchor_attestation'", ImageView.class);
    target.ic_achor_level_1 = Utils.findRequiredViewAsType(source, R.id.ic_achor_level_1, "field 'ic_achor_level_1'", TextView.class);
    target.enter_btn_more = Utils.findRequiredViewAsType(source, R.id.enter_btn_more, "field 'enter_btn_more'", ImageView.class);
    target.enter_btn_more1 = Utils.findRequiredViewAsType(source, R.id.enter_btn_more1, "field 'enter_btn_more1'", ImageView.class);
    // The view is fetched once, then cast for the field and reused for the click listener, so both
    // refer to the same instance.
    view = Utils.findRequiredView(source, R.id.enter_btn_save, "field 'enter_btn_save' and method 'onSubmit'");
    target.enter_btn_save = Utils.castView(view, R.id.enter_btn_save, "field 'enter_btn_save'", ImageView.class);
    view2131296580 = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap leads to a single
    // onSubmit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_btn_data_compile, "field 'enter_btn_data_compile' and method 'editProfileData'");
    target.enter_btn_data_compile = Utils.castView(view, R.id.enter_btn_data_compile, "field 'enter_btn_data_compile'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfileData(p0);
      }
    });
    target.enter_ic_data_completion0 = Utils.findRequiredViewAsType(source, R.id.enter_ic_data_completion0, "field 'enter_ic_data_completion0'", ImageView.class);
    target.tv_me_nickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tv_me_nickname'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.et_add_content = Utils.findRequiredViewAsType(source, R.id.et_add_content, "field 'et_add_content'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call_time, "field 'rl_call_time' and method 'popCallTime'");
    target.rl_call_time = Utils.castView(view, R.id.rl_call_time, "field 'rl_call_time'", RelativeLayout.class);
    view2131297265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popCallTime(p0);
      }
    });
    target.tv_start_time = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_zhi_liao_pre = Utils.findRequiredViewAsType(source, R.id.tv_zhi_liao_pre, "field 'tv_zhi_liao_pre'", TextView.class);
    // This view is used only for its click handler, so nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.layout_gift_list, "method 'openGiftList'");
    view2131296927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openGiftList(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorCheckIn target = this.target;
    // A second unbind call fails here instead of clearing a fragment twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_me_portrait = null;
    target.ic_menu_v = null;
    target.ic_menu_man_big = null;
    target.ic_menu_littlelocal = null;
    target.icon_anchor_attestation = null;
    target.ic_achor_level_1 = null;
    target.enter_btn_more = null;
    target.enter_btn_more1 = null;
    target.enter_btn_save = null;
    target.enter_btn_data_compile = null;
    target.enter_ic_data_completion0 = null;
    target.tv_me_nickname = null;
    target.tv_location = null;
    target.tv_sign = null;
    target.et_add_content = null;
    target.tv_count = null;
    target.rl_call_time = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_zhi_liao_pre = null;

    // Detaching the listeners stops them from still calling into the fragment after its view is
    // destroyed.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;
    view2131296927.setOnClickListener(null);
    view2131296927 = null;
  }
}
