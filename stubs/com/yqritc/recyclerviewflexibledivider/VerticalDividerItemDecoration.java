// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), which is not
// served: only the members this project calls, written from the callers.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines to the right of the items of a horizontal list.
 */
public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    protected void getDividerBound(View child, RecyclerView parent, Rect bounds) {
        int left = child.getRight() + (int) child.getTranslationX();
        bounds.set(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom());
    }

    @Override
    protected void setItemOffsets(Rect outRect) {
        outRect.set(0, 0, mSize, 0);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}
