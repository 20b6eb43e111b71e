/*
 * Connects an AnchorFilter to the views of its inflated layout and later detaches it. The
 * constructor looks up each required view under source and stores the list, the gender images, the
 * submit button and the filter layout in the target's fields. It also routes clicks on the submit
 * button and on the three gender rows to the target's handlers. unbind undoes all of this exactly
 * once, and the View references held here exist only so that their listeners can be removed there.
 */
package com.raltedex.live.v2.activity.anchor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class AnchorFilter_ViewBinding implements Unbinder {
  private AnchorFilter target;

  private View btnSubmitView;
  private View layoutAllView;
  private View layoutManView;
  private View layoutWomanView;

  @UiThread
  public AnchorFilter_ViewBinding(final AnchorFilter target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException quoting the field description if the id
    // is missing or the view has another type, so a layout change fails here at bind time instead
    // of later as a null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.btn_gender_all_touch = Utils.findRequiredViewAsType(source, R.id.btn_gender_all_touch, "field 'btn_gender_all_touch'", ImageView.class);
    target.btn_gender_man = Utils.findRequiredViewAsType(source, R.id.btn_gender_man, "field 'btn_gender_man'", ImageView.class);
    target.btn_gender_woman = Utils.findRequiredViewAsType(source, R.id.btn_gender_woman, "field 'btn_gender_woman'", ImageView.class);
    // btnSubmit is both a field and a click source, so it is looked up once as a plain View. That
    // View is cast for the field and also kept in btnSubmitView for unbind.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'btnSubmit_Click'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread re-enables them, so a quick double tap reaches btnSubmit_Click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSubmit_Click(v);
      }
    });
    target.layout_fileter = Utils.findRequiredViewAsType(source, R.id.layout_fileter, "field 'layout_fileter'", LinearLayout.class);
    // The three gender rows carry only click handlers and no target field, so the held View fields
    // are the only references unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.layout_all, "method 'showAll'");
    layoutAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showAll(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_man, "method 'showMan'");
    layoutManView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showMan(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_woman, "method 'showWoman'");
    layoutWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showWoman(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorFilter target = this.target;
    // target is cleared before anything else, so a second unbind call throws instead of silently
    // repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.btn_gender_all_touch = null;
    target.btn_gender_man = null;
    target.btn_gender_woman = null;
    target.btnSubmit = null;
    target.layout_fileter = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    layoutAllView.setOnClickListener(null);
    layoutAllView = null;
    layoutManView.setOnClickListener(null);
    layoutManView = null;
    layoutWomanView.setOnClickListener(null);
    layoutWomanView = null;
  }
}
