/*
 * Draws an inflated View inside text as an image span. Subclasses fill view and resources in their
 * constructors. getDrawable then measures, lays out and snapshots the view each time it is called,
 * and getSize reshapes the line's font metrics around the span.
 */
package com.raltedex.live.span;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

public class LevelSpan extends DynamicDrawableSpan {
    protected Resources resources;
    protected View view;

    // 不限制尺寸的测量规格
    private final static int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    public LevelSpan(Context context, int level, String source) {

    }

    @Override
    public Drawable getDrawable() {
        // Returns null until a subclass has set both fields.
        if (view == null || resources == null) {
            return null;
        }

        // 测量并布局view，得到其实际尺寸
        view.measure(measureSpec, measureSpec);
        // Layout must follow measuring so the drawing cache holds the view's pixels at its
        // measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // 用view的绘制缓存生成Drawable
        @SuppressWarnings("deprecation")
        BitmapDrawable drawable = new BitmapDrawable(resources, view.getDrawingCache());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width comes from the superclass, based on the drawable's bounds.
        int result = super.getSize(paint, text, start, end, fm);
        if (fm != null) {
            // Splits the line height into thirds. If bottom minus ascent is 30, space is 10, so
            // ascent becomes -20 and descent 10, and top and bottom copy them. This overwrites the
            // metrics the superclass call just set.
            double space = (fm.bottom - fm.ascent) / 3.0;
            fm.ascent = -(int) (space * 2);// 基线以上占2/3
            fm.descent = (int) (space * 1);// 基线以下占1/3
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return result;
    }

}
