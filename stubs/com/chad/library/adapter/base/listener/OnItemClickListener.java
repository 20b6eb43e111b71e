// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: only the
// members this project calls, written from the callers.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Row tap listener added with RecyclerView.addOnItemTouchListener. It watches the touches (it never
 * takes them from the rows) and, on a single tap on a data row of a BaseQuickAdapter, calls
 * onSimpleItemClick with the data index (the header row is not counted). Taps on the header, the
 * empty view, the load-more footer, or a child registered with addOnClickListener are not row
 * clicks.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event);
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Nothing is shown as pressed here; the library's click listener marks the touched row pressed
     * while the finger is down.
     */
    private void onTap(MotionEvent e) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.EMPTY_VIEW
                || type == BaseQuickAdapter.LOADING_VIEW || holder.getLayoutPosition() < 0) {
            return;
        }
        if (holder instanceof BaseViewHolder && onChildView((BaseViewHolder) holder, child, e)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        onSimpleItemClick(adapter, child, holder.getLayoutPosition() - adapter.getHeaderLayoutCount());
    }

    /** True when the tap falls on a visible child registered with addOnClickListener. */
    private boolean onChildView(BaseViewHolder holder, View row, MotionEvent e) {
        Rect rect = new Rect();
        for (Integer id : holder.getChildClickViewIds()) {
            View view = row.findViewById(id);
            if (view == null || !view.isShown()) {
                continue;
            }
            rect.set(0, 0, view.getWidth(), view.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(view, rect);
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                return true;
            }
        }
        return false;
    }
}
