// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which is not served: only the
// members this project calls, written from the callers.
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of each new row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
