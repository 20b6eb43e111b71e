/*
 * Connects a PayErrorViewHolder to the views of an inflated pay-error layout, and undoes that
 * link. The constructor looks up five required views by id and stores them in the holder's fields.
 * It then gives three buttons debounced click listeners that forward to the holder's recharge,
 * free and don't-recharge handlers. Each button view is kept in a field only so unbind can detach
 * its listener. unbind nulls the holder fields and those views, and can run once per binding.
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

public class LiveWatchActivity$PayErrorViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how unbind detects a second call.
   */
  private LiveWatchActivity.PayErrorViewHolder target;

  private View view2131297179;

  private View view2131297177;

  private View view2131297175;

  @UiThread
  public LiveWatchActivity$PayErrorViewHolder_ViewBinding(
      final LiveWatchActivity.PayErrorViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the quoted text names the field in that message.
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", CircleImageView.class);
    target.anchorNickname = Utils.findRequiredViewAsType(source, R.id.anchor_nickname, "field 'anchorNickname'", TextView.class);
    target.anchorLevel = Utils.findRequiredViewAsType(source, R.id.anchor_level, "field 'anchorLevel'", TextView.class);
    target.anchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id, "field 'anchorId'", TextView.class);
    target.packageSurplus = Utils.findRequiredViewAsType(source, R.id.package_surplus, "field 'packageSurplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.private_recharge, "method 'onClickRecharge'");
    view2131297179 = view;
    // The debouncing listener drops rapid repeat clicks, so one quick double tap reaches
    // onClickRecharge only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecharge(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_free, "method 'onClickFree'");
    view2131297177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFree(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.private_do_nt_recharge, "method 'onClickDontRecharge'");
    view2131297175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDontRecharge(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveWatchActivity.PayErrorViewHolder target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorAvatar = null;
    target.anchorNickname = null;
    target.anchorLevel = null;
    target.anchorId = null;
    target.packageSurplus = null;

    // Removing the listeners stops the views holding the anonymous listeners, each of which
    // references target.
    view2131297179.setOnClickListener(null);
    view2131297179 = null;
    view2131297177.setOnClickListener(null);
    view2131297177 = null;
    view2131297175.setOnClickListener(null);
    view2131297175 = null;
  }
}
