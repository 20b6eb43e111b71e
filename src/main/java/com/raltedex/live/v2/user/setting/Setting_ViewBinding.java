/*
 * Generated ButterKnife binding that fills Setting's two text fields and routes clicks on four
 * item views to Setting.onClick, keeping each clicked view so unbind can detach its listener.
 * unbind sets its own target to null first, so a second call throws IllegalStateException.
 */
package com.raltedex.live.v2.user.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class Setting_ViewBinding implements Unbinder {
  private Setting target;

  /**
   * These fields, named after resource ids, hold the clickable item views; unbind uses them to
   * remove the listeners.
   */
  private View view2131296794;

  private View view2131296787;

  private View view2131296795;

  private View view2131296796;

  @UiThread
  public Setting_ViewBinding(final Setting target, View source) {
    this.target = target;

    // One local is reused for each lookup; the matching field keeps the reference afterwards.
    View view;
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_clear_cache, "method 'onClick'");
    view2131296794 = view;
    // A debouncing listener ignores further debounced clicks until a re-enable posted to the main
    // thread has run, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_about_us, "method 'onClick'");
    view2131296787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_exit, "method 'onClick'");
    view2131296795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_help, "method 'onClick'");
    view2131296796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_cache_size = null;
    target.tv_version = null;

    // Removing each listener breaks the link from the item views back to the fragment before the
    // references are dropped.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131296787.setOnClickListener(null);
    view2131296787 = null;
    view2131296795.setOnClickListener(null);
    view2131296795 = null;
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
  }
}
