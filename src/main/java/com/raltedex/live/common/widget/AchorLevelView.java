/*
 * Adds nothing to AppCompatTextView. The three constructors pass straight through so the view can
 * be created in code or inflated from XML, with or without a default style.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 主播等级标记（关注列表、直播过的主播列表的单元格里）。
 */
public class AchorLevelView extends AppCompatTextView {

    public AchorLevelView(Context context) {
        super(context);
    }

    public AchorLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AchorLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
