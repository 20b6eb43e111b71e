// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: only the
// members this project calls, written from the callers.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Draws the rows of one view type of a MultipleItemRvAdapter.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /** The adapter's context, set before each convert. */
    public Context mContext;

    /** The view type this provider draws. */
    public abstract int viewType();

    /** The row layout for this view type. */
    public abstract int layout();

    /** Binds item to helper; position is the data index. */
    public abstract void convert(V helper, T data, int position);
}
