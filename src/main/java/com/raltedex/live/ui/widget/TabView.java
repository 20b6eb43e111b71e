/*
 * A horizontal tab strip. addTab inflates a TabItemView for each label, stores it in a list and
 * wires its click to setCurrentIndex with that tab's position. setCurrentIndex marks exactly one
 * tab as selected and notifies the listener. endTabConfig then spaces the tabs for strips of two
 * or three. setCurrentItem keeps its own previous and current pair, separate from currentIndex,
 * and does not notify anyone.
 */
package com.raltedex.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raltedex.live.R;
import com.raltedex.live.common.utils.UIUtil;

import java.util.ArrayList;

public class TabView extends LinearLayout
{

    private static boolean DEBUG = true;
    private LinearLayout tabContainer;
    private ArrayList<TabItemView> itemViews;
    /**
     * The value -1 means no tab is selected yet, so the first setCurrentIndex(0) is not skipped as
     * a repeat.
     */
    public int currentIndex = -1;
    private OnTabChangeListener onTabChangeListener;
    /**
     * Field initialisers run after the LinearLayout super constructor, so getContext() is already
     * available here. These two values are the left margins that endTabConfig uses for two and
     * three tabs.
     */
    private int marginTwo = UIUtil.px2dip(getContext(), 180.0F);
    private int marginThree = UIUtil.px2dip(getContext(), 44.0F);

    public interface OnTabChangeListener
    {
        public void onTabChanged(int index);
    }

    public TabView(Context context)
    {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        inflate(getContext(), R.layout.view_tab_container, this);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);

    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener)
    {
        this.onTabChangeListener = onTabChangeListener;
    }


    public void addTab(int index)
    {

    }


    public ArrayList<TabItemView> getItemViews()
    {
        return itemViews;
    }

    /**
     * Creates the tab list lazily, so getItemViews returns null until a tab is added or an index
     * is set.
     */
    private void setup()
    {
        if (itemViews == null)
        {
            itemViews = new ArrayList<TabItemView>();
        }
    }

    public void addTab(String text)
    {
        setup();
        TabItemView itemView = new TabItemView(getContext());
        itemView.setUp(text);
        tabContainer.addView(itemView);
        // The index is taken before the add, so the first tab gets 0 and the second gets 1,
        // matching their list positions.
        final int index = itemViews.size();
        itemView.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setCurrentIndex(index);
            }
        });
        itemViews.add(itemView);
    }


    public void setCurrentIndex(int toIndex)
    {
        setup();
        // Indexes at or above the tab count, and repeats of the current index, are ignored, so the
        // listener fires only on a real change. For example, with three tabs at index 0,
        // setCurrentIndex(2) selects tab 2 and reports 2, while setCurrentIndex(3) does nothing.
        if ((toIndex < itemViews.size()) && toIndex != currentIndex)
        {
            for (int i = 0; i < itemViews.size(); i++)
            {
                itemViews.get(i).setSelected(toIndex == i);
            }
            currentIndex = toIndex;
            if (onTabChangeListener != null)
            {
                onTabChangeListener.onTabChanged(toIndex);
            }
        }
    }

    private int pre;
    private int current;

    public void setCurrentItem(int current)
    {
        // Selects the new tab, then deselects the previous one. Neither index is bounds-checked,
        // and currentIndex and the listener are left untouched.
        pre = this.current;
        this.current = current;
        itemViews.get(this.current).setSelected(true);
        itemViews.get(pre).setSelected(false);
    }

    public void endTabConfig()
    {
        // Call this after all tabs are added; if no tab was ever added, the list is null. Only
        // strips of two or three tabs get spacing; any other count keeps a zero margin and skips
        // the loop.
        int leftMargin = 0;
        if (itemViews.size() == 2)
        {
            leftMargin = marginTwo;
        } else if (itemViews.size() == 3)
        {
            leftMargin = marginThree;
        }
        if (leftMargin != 0)
        {

            for (int i = 0; i < itemViews.size(); i++)
            {
                TabItemView itemView = itemViews.get(i);
                // The first tab keeps its margin, so gaps appear only between neighbours; for
                // example, three tabs get marginThree before the second and third.
                if (i != 0)
                {
                    LayoutParams linearLayoutParams = (LayoutParams) itemView.getLayoutParams();
                    linearLayoutParams.leftMargin = leftMargin;

                }
            }
        }
    }

}
