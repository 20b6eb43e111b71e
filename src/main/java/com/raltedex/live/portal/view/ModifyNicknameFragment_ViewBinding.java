/*
 * Binds ModifyNicknameFragment's edit field and title to views in the source layout. It routes the
 * submit view to onClick and the top-bar back view to onViewClicked through debouncing listeners.
 * unbind clears these fields and listeners, and throws if it is called a second time.
 */
package com.raltedex.live.portal.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;

public class ModifyNicknameFragment_ViewBinding implements Unbinder {
  private ModifyNicknameFragment target;

  private View view2131297355;

  private View view2131297444;

  @UiThread
  public ModifyNicknameFragment_ViewBinding(final ModifyNicknameFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks either id or the view is of another type.
    target.modifyNickname = Utils.findRequiredViewAsType(source, R.id.modifyNickname, "field 'modifyNickname'", EndClearEditText.class);
    target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131297355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
    view2131297444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNicknameFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modifyNickname = null;
    target.topBarTitle = null;

    view2131297355.setOnClickListener(null);
    view2131297355 = null;
    view2131297444.setOnClickListener(null);
    view2131297444 = null;
  }
}
