/*
 * Scroll view that keeps its current offset instead of scrolling to reveal a child that gains
 * focus.
 */
package com.raltedex.live.controls;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView
{

	public MyScrollView(Context context)
	{
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
    /*
    不自动滚动到获得焦点的子控件
    */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// ScrollView scrolls by this returned delta, so zero keeps the offset unchanged.
		return 0;
	}
}
