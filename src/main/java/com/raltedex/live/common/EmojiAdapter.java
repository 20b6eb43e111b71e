/*
 * Pager adapter that shows a fixed list of prebuilt page views, adding each one to the ViewPager
 * when instantiated and removing it when destroyed. Each page's key object is the view itself.
 * getCount returns 0 for a null list.
 */
package com.raltedex.live.common;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class EmojiAdapter extends PagerAdapter
{
    private List<View> mViewList;

    public EmojiAdapter(List<View> list)
    {
        mViewList = list;
    }

    @Override
    public int getCount()
    {
        if (mViewList != null)
        {
            return mViewList.size();
        }
        return 0;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        if (mViewList.size() > 0)
        {
            // an out-of-range position falls back to the first page
            if (mViewList.size() <= position)
            {
                position = 0;
            }
            ((ViewPager) container).removeView(mViewList.get(position));
        }
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        ((ViewPager) container).addView(mViewList.get(position), 0);
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return mViewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
