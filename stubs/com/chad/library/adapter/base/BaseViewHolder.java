// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: only the
// members this project calls, written from the callers.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;

/**
 * Row holder with cached view lookups and chainable setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    /** Ids registered by addOnClickListener; a tap on one of them is not a row click. */
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** true shows the view, false makes it INVISIBLE (it keeps its space). */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Marks a child view as a child-click target: it becomes clickable, so its own click listener
     * gets the tap, and the adapter's row click (listener.OnItemClickListener) ignores taps on it.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        // The library's version also sets a click listener on the view that passes the tap to the
        // adapter's OnItemChildClickListener; this stub sets no listener, so the tap reaches only
        // a listener the caller set.
        childClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            view.setClickable(true);
        }
        return this;
    }

    /** Ids registered with addOnClickListener. */
    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }
}
