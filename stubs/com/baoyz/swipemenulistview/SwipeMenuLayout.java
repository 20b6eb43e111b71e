// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview), which is not served: the row
// container of the SwipeMenuListView stand-in.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row: the adapter's content view over the menu buttons at the right end. Moving the content
 * left (offset down to -menu width) reveals the menu.
 */
class SwipeMenuLayout extends FrameLayout {

    final SwipeMenuListView listView;
    SwipeMenu menu;
    SwipeMenuCreator creator;
    int position;
    private View contentView;
    private final LinearLayout menuView;
    private int offset;

    SwipeMenuLayout(SwipeMenuListView listView, View contentView) {
        super(listView.getContext());
        this.listView = listView;
        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(contentView);
        setLayoutParams(new android.widget.AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        view.setTranslationX(offset);
    }

    /** Builds the menu buttons from creator (none when it is null). */
    void setMenu(SwipeMenuCreator creator) {
        this.creator = creator;
        menu = new SwipeMenu();
        if (creator != null) {
            creator.create(menu);
        }
        menuView.removeAllViews();
        for (int i = 0; i < menu.items.size(); i++) {
            menuView.addView(createItemView(menu.items.get(i), i));
        }
        setOffset(0);
    }

    private View createItemView(SwipeMenuItem item, final int index) {
        Context context = getContext();
        LinearLayout itemView = new LinearLayout(context);
        itemView.setOrientation(LinearLayout.VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(
                item.width > 0 ? item.width : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        itemView.setBackground(item.background);
        if (item.icon != 0) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(item.icon);
            itemView.addView(icon);
        }
        if (item.title != null) {
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(item.titleColor);
            if (item.titleSize > 0) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
            }
            itemView.addView(title);
        }
        itemView.setOnClickListener(v -> listView.onMenuItemClick(this, index));
        return itemView;
    }

    boolean hasMenu() {
        return menu != null && !menu.items.isEmpty();
    }

    int getMenuWidth() {
        return menuView.getWidth();
    }

    int getOffset() {
        return offset;
    }

    /** Clamped to [-menu width, 0]. */
    void setOffset(int offset) {
        this.offset = Math.max(-getMenuWidth(), Math.min(0, offset));
        if (contentView != null) {
            contentView.setTranslationX(this.offset);
        }
        menuView.setVisibility(this.offset < 0 ? View.VISIBLE : View.INVISIBLE);
    }

    boolean isOpen() {
        return offset < 0;
    }

    void open() {
        // The content jumps open at once here, whereas the library's SwipeMenuLayout scrolls it to
        // the open position.
        offset = -getMenuWidth();
        if (contentView != null) {
            contentView.setTranslationX(offset);
        }
        menuView.setVisibility(View.VISIBLE);
    }

    void close() {
        setOffset(0);
    }

    /** x in this row's coordinates falls on the shown part of the menu. */
    boolean isInMenu(float x) {
        return isOpen() && x >= getWidth() + offset;
    }
}
