/*
 * Wires MyNewLevelFragment's annotated fields and click handler to views found under a given root,
 * and undoes that wiring on unbind. The constructor looks up each required view by id and casts it
 * to the field's type, then attaches a debouncing listener to the back view that calls
 * onViewClicked; unbind nulls those fields and detaches the listener.
 */
package com.raltedex.live.portal.view.widght;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.widget.CoinTextView;

public class MyNewLevelFragment_ViewBinding implements Unbinder {
    private MyNewLevelFragment target;

    /**
     * The back view, kept so unbind can remove its listener.
     */
    private View view7f0b06ec;

    @UiThread
    public MyNewLevelFragment_ViewBinding(final MyNewLevelFragment target, View source) {
        this.target = target;

        View view;
        // If an id is missing from source, the lookup throws, and the quoted text names the field
        // in the error message.
        target.myLevelGrade = Utils.findRequiredViewAsType(source, R.id.my_level_grade, "field 'myLevelGrade'", TextView.class);
        target.userLevelProgress = Utils.findRequiredViewAsType(source, R.id.user_level_progress, "field 'userLevelProgress'", ProgressBar.class);
        target.myLevelRule = Utils.findRequiredViewAsType(source, R.id.my_level_rule, "field 'myLevelRule'", CoinTextView.class);
        target.myLevelTitle = Utils.findRequiredViewAsType(source, R.id.my_level_title, "field 'myLevelTitle'", TextView.class);
        target.topBarTitle = Utils.findRequiredViewAsType(source, R.id.top_bar_title, "field 'topBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.top_bar_back, "method 'onViewClicked'");
        view7f0b06ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyNewLevelFragment target = this.target;
        // A second unbind throws here because target was already cleared; nulling it before the
        // fields is what makes this check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.myLevelGrade = null;
        target.userLevelProgress = null;
        target.myLevelRule = null;
        target.myLevelTitle = null;
        target.topBarTitle = null;

        view7f0b06ec.setOnClickListener(null);
        view7f0b06ec = null;
    }
}
