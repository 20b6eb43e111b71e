/*
 * Binds LiveFinishActivity's annotated fields and click handlers. The constructor finds each view
 * under a source root and assigns it to the activity. Three views are wired through debouncing
 * listeners to the activity's single onClick, and those three views are kept so their listeners
 * can be detached later. unbind clears every field and listener, and may be called only once per
 * binding.
 */
package com.raltedex.live.live.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.raltedex.live.R;
import com.raltedex.live.widget.CoinTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveFinishActivity_ViewBinding implements Unbinder {
  private LiveFinishActivity target;

  /**
   * The follow_anchor view, kept so unbind can remove its click listener.
   */
  private View view2131296646;

  /**
   * The btnBack view, kept so unbind can remove its click listener.
   */
  private View view2131296397;

  /**
   * The finishi_get_diamond view, kept so unbind can remove its click listener.
   */
  private View view2131296622;

  @UiThread
  public LiveFinishActivity_ViewBinding(LiveFinishActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveFinishActivity_ViewBinding(final LiveFinishActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing under source or the view has a different type, so
    // the layout must contain every bound id.
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", CircleImageView.class);
    target.anchorNickname = Utils.findRequiredViewAsType(source, R.id.anchor_nickname, "field 'anchorNickname'", TextView.class);
    target.anchorLevel = Utils.findRequiredViewAsType(source, R.id.anchor_level, "field 'anchorLevel'", TextView.class);
    target.anchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id, "field 'anchorId'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.liveTime, "field 'liveTime'", TextView.class);
    // Views that need both a field and a click handler are found once, cast into the field, stored
    // for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.follow_anchor, "field 'followAnchor' and method 'onClick'");
    target.followAnchor = Utils.castView(view, R.id.follow_anchor, "field 'followAnchor'", Button.class);
    view2131296646 = view;
    // Debouncing drops rapid repeat taps. All three listeners call the same target.onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", Button.class);
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.live_background = Utils.findRequiredViewAsType(source, R.id.live_background, "field 'live_background'", ImageView.class);
    target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.live_finish_convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.finishi_get_diamond, "field 'finishiGetDiamond' and method 'onClick'");
    target.finishiGetDiamond = Utils.castView(view, R.id.finishi_get_diamond, "field 'finishiGetDiamond'", CoinTextView.class);
    view2131296622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFinishActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the activity.
    target.anchorAvatar = null;
    target.anchorNickname = null;
    target.anchorLevel = null;
    target.anchorId = null;
    target.liveTime = null;
    target.followAnchor = null;
    target.btnBack = null;
    target.live_background = null;
    target.mConvenientBanner = null;
    target.finishiGetDiamond = null;

    // Removing the listeners drops the anonymous handlers, which hold a reference to the activity.
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
  }
}
