// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which is not served: only the
// members this project calls, written from the callers.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu of one row, filled by a SwipeMenuCreator; item index = order of addMenuItem.
 */
public class SwipeMenu {

    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
