/*
 * Binds SearchFragment's views from its layout and routes their events to it. Each change to
 * searchBox's text calls afterTextChangedSearch, and a click on the back control calls
 * onClickBack. The text watcher and both event views are kept so unbind can detach them after
 * clearing the fragment's fields. unbind may run only once.
 */
package com.raltedex.live.v2.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.common.widget.EndClearEditText;
import com.raltedex.live.common.widget.SwipeListView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View searchBoxView;
  private TextWatcher searchBoxTextWatcher;
  private View seachBackView;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    target.swipeListView = Utils.findRequiredViewAsType(source, R.id.swipeListView, "field 'swipeListView'", SwipeListView.class);
    // searchBox is fetched once as a View so the same instance gets both the typed field and the
    // watcher.
    view = Utils.findRequiredView(source, R.id.searchBox, "field 'searchBox' and method 'afterTextChangedSearch'");
    target.searchBox = Utils.castView(view, R.id.searchBox, "field 'searchBox'", EndClearEditText.class);
    searchBoxView = view;
    searchBoxTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only onTextChanged forwards. castParam turns the CharSequence into the handler's
        // Editable parameter and fails with an error naming both methods if it is not one.
        target.afterTextChangedSearch(Utils.castParam(p0, "onTextChanged", 0, "afterTextChangedSearch", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchBoxTextWatcher);
    target.searchNothing = Utils.findRequiredViewAsType(source, R.id.searchNothing, "field 'searchNothing'", ImageView.class);
    target.hintLabel = Utils.findRequiredViewAsType(source, R.id.hintLabel, "field 'hintLabel'", TextView.class);
    // The back control has no field on the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.seach_back, "method 'onClickBack'");
    seachBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeListView = null;
    target.searchBox = null;
    target.searchNothing = null;
    target.hintLabel = null;

    ((TextView) searchBoxView).removeTextChangedListener(searchBoxTextWatcher);
    searchBoxTextWatcher = null;
    searchBoxView = null;

    seachBackView.setOnClickListener(null);
    seachBackView = null;
  }
}
