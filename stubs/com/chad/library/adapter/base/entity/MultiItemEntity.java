// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which is not served: only the
// members this project calls, written from the callers.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
