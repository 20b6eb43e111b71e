/*
 * Hosts the gift combo cells and shows itself only while at least one cell is inside.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 礼物连击条的容器：PresentCellView 放在这里，播完后把自己移除并调用 onComplete()。最后一条也播完
 * 后容器隐藏，放入新的一条时再显示。
 */
public class PresentView extends RelativeLayout {

    public PresentView(Context context) {
        super(context);
    }

    public PresentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onComplete() {
        // Each cell calls this after removing itself, so the count already leaves it out; when the
        // last cell finishes the count is 0 and the container hides.
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        // Any child added, not only a cell, makes the container visible again.
        setVisibility(VISIBLE);
    }
}
