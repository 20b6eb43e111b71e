// Stand-in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider), which is not
// served: only the members this project calls, written from the callers.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of a given size after each item except the last, skipping the items the
 * VisibilityProvider hides. Subclasses say where the divider goes (below or to the right).
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_COLOR = 0xFFE5E5E5;

    public interface VisibilityProvider {
        /** position is the adapter position of the item above / left of the divider. */
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final int mSize;
    protected final Paint mPaint = new Paint();
    private final VisibilityProvider mVisibilityProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        mSize = builder.size;
        mVisibilityProvider = builder.visibilityProvider;
        mPaint.setColor(DEFAULT_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter() == null
                || position >= parent.getAdapter().getItemCount() - 1) {
            return false;
        }
        return mVisibilityProvider == null || !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    /** The divider bounds for child. */
    protected abstract void getDividerBound(View child, RecyclerView parent, Rect bounds);

    /** Sets the space for the divider in outRect. */
    protected abstract void setItemOffsets(Rect outRect);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasDivider(view, parent)) {
            setItemOffsets(outRect);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent)) {
                getDividerBound(child, parent, bounds);
                c.drawRect(bounds, mPaint);
            }
        }
    }

    public static class Builder<T extends Builder> {

        protected final Context mContext;
        private int size = 2;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
            mContext = context;
        }

        /** In pixels. */
        @SuppressWarnings("unchecked")
        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T sizeResId(int sizeId) {
            return size(mContext.getResources().getDimensionPixelSize(sizeId));
        }

        @SuppressWarnings("unchecked")
        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return (T) this;
        }
    }
}
