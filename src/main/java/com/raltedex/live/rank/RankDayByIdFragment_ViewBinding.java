/*
 * Attaches and detaches the two views RankDayByIdFragment uses. The constructor looks each id up
 * in the inflated layout, failing if it is missing or of another type, and writes it into the
 * fragment's field; unbind clears both fields and the target.
 */
package com.raltedex.live.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltedex.live.R;
import com.raltedex.live.widget.SwipeRecyclerVIew;

public class RankDayByIdFragment_ViewBinding implements Unbinder {
    private RankDayByIdFragment target;

    @UiThread
    public RankDayByIdFragment_ViewBinding(RankDayByIdFragment target, View source) {
        this.target = target;

        target.swipeRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_recycler_view, "field 'swipeRecyclerView'", SwipeRecyclerVIew.class);
        target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.top_bar_layout, "field 'topBarLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankDayByIdFragment target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRecyclerView = null;
        target.topBarLayout = null;
    }
}
