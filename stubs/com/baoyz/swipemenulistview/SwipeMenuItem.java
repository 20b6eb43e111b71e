// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which is not served: only the
// members this project calls, written from the callers.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu.
 */
public class SwipeMenuItem {

    Drawable background;
    int icon;
    String title;
    int titleColor;
    int titleSize;
    int width;

    /** context is not needed by this stand-in; the row builds the button views itself. */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** In pixels; 0 fits the content. */
    public void setWidth(int width) {
        this.width = width;
    }
}
