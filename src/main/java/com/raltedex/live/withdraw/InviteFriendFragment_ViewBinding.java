/*
 * Butter Knife binding for InviteFriendFragment: the constructor assigns the three required text
 * views and routes clicks on the invite and copy buttons to onClick, and unbind undoes both. A
 * missing view makes the Utils lookups throw.
 */
package com.raltedex.live.withdraw;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class InviteFriendFragment_ViewBinding implements Unbinder {
  private InviteFriendFragment target;

  private View inviteView;
  private View copyCodeView;

  @UiThread
  public InviteFriendFragment_ViewBinding(final InviteFriendFragment target, View source) {
    this.target = target;

    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
    target.inviteUrl = Utils.findRequiredViewAsType(source, R.id.invite_url, "field 'inviteUrl'", TextView.class);
    target.inviteRule = Utils.findRequiredViewAsType(source, R.id.invite_rule, "field 'inviteRule'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.invite, "method 'onClick'");
    inviteView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // triggers one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_code, "method 'onClick'");
    copyCodeView = view;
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
    InviteFriendFragment target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteCode = null;
    target.inviteUrl = null;
    target.inviteRule = null;

    // Listeners are removed so the views no longer reference the fragment through them.
    inviteView.setOnClickListener(null);
    inviteView = null;
    copyCodeView.setOnClickListener(null);
    copyCodeView = null;
  }
}
