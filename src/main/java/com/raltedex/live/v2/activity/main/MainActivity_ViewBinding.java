/*
 * Binds MainActivity's annotated fields and tab clicks to views in the layout, and undoes that in
 * unbind. The constructor looks up each required view by id, and ButterKnife's findRequired
 * helpers throw if an id is missing. All five tab clicks go through debouncing listeners into
 * target.onClick. The tab views are kept in fields so unbind can detach their listeners. unbind
 * clears the target's fields and works once; a second call throws IllegalStateException.
 */
package com.raltedex.live.v2.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltedex.live.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private MainActivity target;

    private View tab0View;
    private View tab1View;
    private View tab2View;
    private View tab3View;
    private View tab4View;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the whole window by using its decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.ivTab2 = Utils.findRequiredViewAsType(source, R.id.iv_tab2, "field 'ivTab2'", ImageView.class);
        target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tab0, "method 'onClick'");
        tab0View = view;
        // The debouncing listener forwards one click and drops rapid repeats before they reach
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab1, "method 'onClick'");
        tab1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tab2 gets only a click listener and no array entry, matching MainActivity, whose tab
        // arrays skip the center tab.
        view = Utils.findRequiredView(source, R.id.tab2, "method 'onClick'");
        tab2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab3, "method 'onClick'");
        tab3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab4, "method 'onClick'");
        tab4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The array order tab0, tab1, tab3, tab4 fixes the indexes that MainActivity's onClick
        // loops rely on. tab0 and the others are the same views already given click listeners
        // above.
        target.tabs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.tab0, "field 'tabs'", FrameLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tabs'", FrameLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tabs'", FrameLayout.class),
                Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tabs'", FrameLayout.class));
        target.ivTabs = Utils.arrayOf(
                Utils.findRequiredViewAsType(source, R.id.iv_tab0, "field 'ivTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_tab1, "field 'ivTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_tab3, "field 'ivTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.iv_tab4, "field 'ivTabs'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against unbinding twice; the target is cleared before its fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTab2 = null;
        target.ivRedDot = null;
        target.tabs = null;
        target.ivTabs = null;

        // Removing each listener drops the reference from the view back to the target before the
        // view field itself is cleared.
        tab0View.setOnClickListener(null);
        tab0View = null;
        tab1View.setOnClickListener(null);
        tab1View = null;
        tab2View.setOnClickListener(null);
        tab2View = null;
        tab3View.setOnClickListener(null);
        tab3View = null;
        tab4View.setOnClickListener(null);
        tab4View = null;
    }
}
