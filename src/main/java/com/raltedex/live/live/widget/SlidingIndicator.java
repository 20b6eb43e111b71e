/*
 * Builds a row of page dots in code. setCount throws away the old dots and adds one ImageView per
 * page with 3dp margins on each side. onItemSelect then walks those children and gives only the
 * dot at the chosen index the focused drawable. Call setCount first, since onItemSelect changes
 * only dots that already exist.
 */
package com.raltedex.live.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltedex.live.R;

/**
 * 礼物面板分页的小圆点：setCount 生成圆点，onItemSelect 高亮当前页。
 */
public class SlidingIndicator extends LinearLayout {

    public SlidingIndicator(Context context) {
        this(context, null);
    }

    public SlidingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setCount(int count) {
        // Clearing first means a repeated call never stacks dots; a count of 0 or less leaves the
        // row empty.
        removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(R.drawable.ic_page_indicator);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
    }

    public void onItemSelect(int position) {
        // A position outside 0 to count-1 leaves every dot plain.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(
                    i == position ? R.drawable.ic_page_indicator_focused : R.drawable.ic_page_indicator);
        }
    }
}
