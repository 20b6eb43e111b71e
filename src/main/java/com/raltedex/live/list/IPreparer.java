/*
 * Supplies new item views, plus the view-type count and per-position type that LMgr passes on to
 * the list widget.
 */
package com.raltedex.live.list;

public interface IPreparer<ItemType> {

    public LItemView prepareItemView();

    int getItemViewType(int position);

    int getViewTypeCount();
}
