/*
 * Connects EditPortalFragment to its inflated layout: the constructor looks up each required view,
 * casts it and stores it in the fragment's fields. Six views get a debouncing click listener that
 * forwards to target.onClick. The clickable views are kept in fields of their own so that unbind
 * can remove those listeners after it has cleared the fragment's fields.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.PortalTextLineView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditPortalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private EditPortalFragment target;

  /**
   * Each of these view fields holds one clickable view only so that unbind can detach its
   * listener.
   */
  private View view2131296563;

  private View view2131296564;

  private View view2131296566;

  private View view2131296560;

  private View view2131296562;

  private View view2131296565;

  @UiThread
  public EditPortalFragment_ViewBinding(final EditPortalFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.editUserNickname, "field 'editUserNickname' and method 'onClick'");
    target.editUserNickname = Utils.castView(view, R.id.editUserNickname, "field 'editUserNickname'", PortalTextLineView.class);
    view2131296563 = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editUserSex, "field 'editUserSex' and method 'onClick'");
    target.editUserSex = Utils.castView(view, R.id.editUserSex, "field 'editUserSex'", PortalTextLineView.class);
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editUserUid, "field 'editUserUid' and method 'onClick'");
    target.editUserUid = Utils.castView(view, R.id.editUserUid, "field 'editUserUid'", PortalTextLineView.class);
    view2131296566 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.editAge, "field 'editAge' and method 'onClick'");
    target.editAge = Utils.castView(view, R.id.editAge, "field 'editAge'", LinearLayout.class);
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_editAge = Utils.findRequiredViewAsType(source, R.id.tv_editAge, "field 'tv_editAge'", TextView.class);
    // parent is a plain View field, so no cast is needed.
    target.parent = Utils.findRequiredView(source, R.id.editPortalRoot, "field 'parent'");
    // editUserIcon and editUserSign only take clicks; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.editUserIcon, "method 'onClick'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editUserSign, "method 'onClick'");
    view2131296565 = view;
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
    EditPortalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editUserNickname = null;
    target.editUserSex = null;
    target.editUserUid = null;
    target.sign = null;
    target.userIcon = null;
    target.editAge = null;
    target.tv_editAge = null;
    target.parent = null;

    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296566.setOnClickListener(null);
    view2131296566 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
  }
}
