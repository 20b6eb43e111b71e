/*
 * A ViewPager subclass that adds no behaviour. Its two constructors cover creation from code and
 * inflation from layout XML.
 */
package com.raltedex.live.reload;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the tabbed pages (recharge, vehicles, cinema), inflated from their layouts.
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
