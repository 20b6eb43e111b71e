/*
 * Connects a MyAnchorHomePage to its inflated layout. The constructor looks up each required view
 * under source, stores it in the target's matching field, and attaches debounced click listeners
 * that forward taps to the target's onViewClicked handlers. Six of the clicked views are also kept
 * in fields of this binding, so unbind can later detach their listeners. unbind must be called
 * exactly once after construction: it clears the target's fields and the listeners, and a second
 * call throws.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAnchorHomePage_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a repeated call.
   */
  private MyAnchorHomePage target;

  /**
   * Each view field below keeps a clicked view so that unbind can remove the listener set on it.
   */
  private View view2131297156;

  private View view2131297099;

  private View view2131296944;

  private View view2131296647;

  private View view2131297065;

  /**
   * The target has no field for the dedication view, so this is the only reference through which
   * its listener can be removed.
   */
  private View view2131297100;

  @UiThread
  public MyAnchorHomePage_ViewBinding(final MyAnchorHomePage target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent from source or
    // the view is not of the given class. A layout change that drops or retypes one of these views
    // therefore fails at bind time rather than later.
    target.personalUserCover = Utils.findRequiredViewAsType(source, R.id.personal_user_cover, "field 'personalUserCover'", ImageView.class);
    // For clickable views the lookup and the cast are split, so the same View can be stored in the
    // target and also saved in a binding field for listener removal.
    view = Utils.findRequiredView(source, R.id.personal_back, "field 'personalBack' and method 'onViewClicked'");
    target.personalBack = Utils.castView(view, R.id.personal_back, "field 'personalBack'", ImageView.class);
    view2131297156 = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables, and passes
    // the tapped view along. One onViewClicked(View) handler on the target receives taps from all
    // of these views, together with the view that fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_person_get_diamond, "field 'personGetDiamond' and method 'onViewClicked'");
    target.personGetDiamond = Utils.castView(view, R.id.my_person_get_diamond, "field 'personGetDiamond'", Button.class);
    view2131297099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalUserAvatar = Utils.findRequiredViewAsType(source, R.id.personal_user_avatar, "field 'personalUserAvatar'", CircleImageView.class);
    target.personalUserNickname = Utils.findRequiredViewAsType(source, R.id.personal_user_nickname, "field 'personalUserNickname'", TextView.class);
    target.personalUserVip = Utils.findRequiredViewAsType(source, R.id.personal_user_vip, "field 'personalUserVip'", ImageView.class);
    target.personalUserSex = Utils.findRequiredViewAsType(source, R.id.personal_user_sex, "field 'personalUserSex'", ImageView.class);
    target.personalUserLevel = Utils.findRequiredViewAsType(source, R.id.personal_user_level, "field 'personalUserLevel'", TextView.class);
    target.personalUserSign = Utils.findRequiredViewAsType(source, R.id.personal_user_sign, "field 'personalUserSign'", TextView.class);
    target.personalUserId = Utils.findRequiredViewAsType(source, R.id.personal_user_id, "field 'personalUserId'", TextView.class);
    target.tvFocusCount = Utils.findRequiredViewAsType(source, R.id.tv_focus_count, "field 'tvFocusCount'", TextView.class);
    target.llMyFocus = Utils.findRequiredViewAsType(source, R.id.ll_my_focus, "field 'llMyFocus'", LinearLayout.class);
    target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
    target.llMyFans = Utils.findRequiredViewAsType(source, R.id.ll_my_fans, "field 'llMyFans'", LinearLayout.class);
    target.personalAnchorLevel = Utils.findRequiredViewAsType(source, R.id.personal_anchor_level, "field 'personalAnchorLevel'", TextView.class);
    target.personalPageFocus = Utils.findRequiredViewAsType(source, R.id.personal_page_focus, "field 'personalPageFocus'", FrameLayout.class);
    target.areaAvatar = Utils.findRequiredViewAsType(source, R.id.areaAvatar, "field 'areaAvatar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.li_watchList, "field 'liWatchList' and method 'onViewClicked'");
    target.liWatchList = Utils.castView(view, R.id.li_watchList, "field 'liWatchList'", LinearLayout.class);
    view2131296944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.personalHeadTitle = Utils.findRequiredViewAsType(source, R.id.personal_head_title, "field 'personalHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.follow_my_view_personal_page, "field 'followMyViewPersonalPage' and method 'onViewClicked'");
    target.followMyViewPersonalPage = Utils.castView(view, R.id.follow_my_view_personal_page, "field 'followMyViewPersonalPage'", TextView.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manager_my_view_personal_page, "field 'managerMyViewPersonalPage' and method 'onViewClicked'");
    target.managerMyViewPersonalPage = Utils.castView(view, R.id.manager_my_view_personal_page, "field 'managerMyViewPersonalPage'", TextView.class);
    view2131297065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idMyViewPersonalPage = Utils.findRequiredViewAsType(source, R.id.id_my_view_personal_page, "field 'idMyViewPersonalPage'", TextView.class);
    target.ageMyViewPersonalPage = Utils.findRequiredViewAsType(source, R.id.age_my_view_personal_page, "field 'ageMyViewPersonalPage'", TextView.class);
    // This view has no target field, and its description names the method twice because both
    // onViewClicked overloads are attached.
    view = Utils.findRequiredView(source, R.id.my_view_personal_page_dedication, "method 'onViewClicked' and method 'onViewClicked'");
    view2131297100 = view;
    // A tap here calls onViewClicked(View) first and then the no-argument onViewClicked(), so both
    // run on each debounced click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnchorHomePage target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the destroyed view hierarchy be released even while the
    // target object itself stays alive.
    target.personalUserCover = null;
    target.personalBack = null;
    target.personGetDiamond = null;
    target.personalUserAvatar = null;
    target.personalUserNickname = null;
    target.personalUserVip = null;
    target.personalUserSex = null;
    target.personalUserLevel = null;
    target.personalUserSign = null;
    target.personalUserId = null;
    target.tvFocusCount = null;
    target.llMyFocus = null;
    target.tvFansCount = null;
    target.llMyFans = null;
    target.personalAnchorLevel = null;
    target.personalPageFocus = null;
    target.areaAvatar = null;
    target.liWatchList = null;
    target.personalHeadTitle = null;
    target.followMyViewPersonalPage = null;
    target.managerMyViewPersonalPage = null;
    target.idMyViewPersonalPage = null;
    target.ageMyViewPersonalPage = null;

    // Each listener is removed before its saved view is dropped, so the views no longer hold the
    // anonymous listeners, which capture target.
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297099.setOnClickListener(null);
    view2131297099 = null;
    view2131296944.setOnClickListener(null);
    view2131296944 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131297065.setOnClickListener(null);
    view2131297065 = null;
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
  }
}
