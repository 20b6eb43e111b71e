/*
 * List view whose measured height grows to fit all its items, rather than being limited by the
 * height its parent offers.
 */
package com.raltedex.live.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView
{
	public MyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MyListView(Context context)
	{
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The parent's height spec is replaced. Integer.MAX_VALUE >> 2 fits in a MeasureSpec's 30
		// size bits, and AT_MOST with that size makes the list report every item's height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
