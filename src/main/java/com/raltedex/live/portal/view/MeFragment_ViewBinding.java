/*
 * Connects a MeFragment to its inflated layout. ButterKnife.bind in MeFragment.onCreateView
 * returns an instance of this class as the Unbinder. The constructor finds each bound view in the
 * source view, stores it in the fragment's fields and attaches debouncing click listeners, each of
 * which forwards to MeFragment.onClick. Each clickable view is also kept in a private field so
 * that unbind can detach its listener. unbind releases everything once, and a second call throws.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private MeFragment target;

  /**
   * The clickable views are held only so that unbind can remove their listeners later.
   */
  private View view2131297692;

  private View view2131297680;

  private View view2131296366;

  private View view2131296776;

  private View view2131297001;

  private View view2131297652;

  private View view2131297000;

  private View view2131297674;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so fragment_me must contain each bound id.
    target.validate_status = Utils.findRequiredViewAsType(source, R.id.validate_status, "field 'validate_status'", TextView.class);
    // A view that is both a field and a click target is found once and then cast, so the field and
    // the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.validate_name, "field 'validate_name' and method 'onClick'");
    target.validate_name = Utils.castView(view, R.id.validate_name, "field 'validate_name'", LinearLayout.class);
    view2131297692 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.anchorAvatar = Utils.findRequiredViewAsType(source, R.id.anchor_avatar, "field 'anchorAvatar'", CircleImageView.class);
    target.anchorNickname = Utils.findRequiredViewAsType(source, R.id.anchor_nickname, "field 'anchorNickname'", TextView.class);
    target.anchorLevel = Utils.findRequiredViewAsType(source, R.id.anchor_level, "field 'anchorLevel'", TextView.class);
    target.anchorId = Utils.findRequiredViewAsType(source, R.id.anchor_id, "field 'anchorId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_message, "field 'userMessage' and method 'onClick'");
    target.userMessage = Utils.castView(view, R.id.user_message, "field 'userMessage'", ImageView.class);
    view2131297680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the ones after it have no field in MeFragment; they are looked up only to
    // attach the listener.
    view = Utils.findRequiredView(source, R.id.balance_in, "method 'onClick'");
    view2131296366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friend, "method 'onClick'");
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_setting, "method 'onClick'");
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wealth_day, "method 'onClick'");
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_level, "method 'onClick'");
    view2131297000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_edit, "method 'onClick'");
    view2131297674 = view;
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
    MeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views of a destroyed layout.
    target.validate_status = null;
    target.validate_name = null;
    target.anchorAvatar = null;
    target.anchorNickname = null;
    target.anchorLevel = null;
    target.anchorId = null;
    target.userMessage = null;

    // Removing each listener breaks the link from the views back to the fragment.
    view2131297692.setOnClickListener(null);
    view2131297692 = null;
    view2131297680.setOnClickListener(null);
    view2131297680 = null;
    view2131296366.setOnClickListener(null);
    view2131296366 = null;
    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297000.setOnClickListener(null);
    view2131297000 = null;
    view2131297674.setOnClickListener(null);
    view2131297674 = null;
  }
}
