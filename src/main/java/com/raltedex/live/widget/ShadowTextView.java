/*
 * Text view that draws a drop shadow under its text: every constructor applies the same layer, a 3
 * px blur offset 3 px right and down, in semi-transparent black.
 */
package com.raltedex.live.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ShadowTextView extends AppCompatTextView {
    public ShadowTextView(Context context) {
        super(context);
        setShadowLayer(3.0f,3.0f, 3.0f, 0x70000000);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(3.0f,3.0f, 3.0f, 0x70000000);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setShadowLayer(3.0f,3.0f, 3.0f, 0x70000000);
    }
}
