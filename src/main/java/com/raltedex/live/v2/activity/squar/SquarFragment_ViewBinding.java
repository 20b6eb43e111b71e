/*
 * Fills SquarFragment's view fields from the inflated layout in its constructor, with one required
 * lookup per field, so a missing id or a wrong type fails at bind time. Each of the four clickable
 * views gets its own DebouncingOnClickListener. All four listeners pass the clicked view to the
 * same target.onClick, which must tell them apart by the view. Those views are kept in fields
 * because unbind needs them to remove the listeners after the fragment's fields are already null.
 */
package com.raltedex.live.v2.activity.squar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.SwipeListView;
import com.raltedex.live.ui.widget.InterceptTouchLayout;

/**
 * Binds SquarFragment's views and routes clicks on btnSend, etChat (the raw id 2131296582 of its
 * @OnClick), ic_squar_fast_down and ic_squar_send_msg to onClick.
 */
public class SquarFragment_ViewBinding implements Unbinder {
  private SquarFragment target;

  /**
   * These four hold the clickable views only so that unbind can reach them.
   */
  private View btnSendClick;

  private View etChatClick;

  private View fastDownClick;

  private View sendMsgClick;

  @UiThread
  public SquarFragment_ViewBinding(final SquarFragment target, View source) {
    this.target = target;

    // One local is reused for every view that also takes a click listener.
    View view;
    target.inputArea = Utils.findRequiredViewAsType(source, R.id.inputArea, "field 'inputArea'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btnSend, "field 'btnSend'", TextView.class);
    btnSendClick = view;
    // ButterKnife's debouncing listeners share one enabled flag. After any bound view is clicked,
    // further clicks on any of them are dropped until the main loop runs again, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.etChat, "field 'etChat' and method 'onClick'");
    target.etChat = Utils.castView(view, R.id.etChat, "field 'etChat'", EditText.class);
    etChatClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", SwipeListView.class);
    view = Utils.findRequiredView(source, R.id.ic_squar_fast_down, "field 'ic_squar_fast_down' and method 'onClick'");
    target.ic_squar_fast_down = Utils.castView(view, R.id.ic_squar_fast_down, "field 'ic_squar_fast_down'", ImageView.class);
    fastDownClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_squar_send_msg, "field 'ic_squar_send_msg' and method 'onClick'");
    target.ic_squar_send_msg = Utils.castView(view, R.id.ic_squar_send_msg, "field 'ic_squar_send_msg'", ImageView.class);
    sendMsgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_enter_ani = Utils.findRequiredViewAsType(source, R.id.iv_enter_ani, "field 'iv_enter_ani'", ImageView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", InterceptTouchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of touching fields that are already null.
    this.target = null;

    target.inputArea = null;
    target.btnSend = null;
    target.etChat = null;
    target.lv_list = null;
    target.ic_squar_fast_down = null;
    target.ic_squar_send_msg = null;
    target.iv_enter_ani = null;
    target.rl_root = null;

    // Without this, views that outlive the binding would keep calling into the fragment.
    btnSendClick.setOnClickListener(null);
    btnSendClick = null;
    etChatClick.setOnClickListener(null);
    etChatClick = null;
    fastDownClick.setOnClickListener(null);
    fastDownClick = null;
    sendMsgClick.setOnClickListener(null);
    sendMsgClick = null;
  }
}
