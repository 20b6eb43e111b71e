/*
 * Draws its text twice per frame: first its own text layout rendered as a thick black outline,
 * then TextView's normal drawing on top. The fill covers the inner half of the stroke, so only the
 * outer half shows as a border.
 */
package com.raltedex.live.portal.view.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose text is drawn with a dark outline under the normal fill, so it stays readable on
 * any background.
 */
public class StrokeTextView extends TextView {

    private static final int STROKE_COLOR = Color.BLACK;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            // The outline: the text layout drawn with a wide stroke, at the place where TextView
            // draws the text.
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            // The outline is an eighth of the text size; 32 px text gets a 4 px stroke, of which
            // about 2 px shows outside the glyphs.
            paint.setStrokeWidth(getTextSize() / 8f);
            paint.setColor(STROKE_COLOR);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // The paint belongs to TextView, so it goes back to FILL with zero width before
            // super.onDraw. Otherwise the second pass would draw outlines again instead of the
            // fill.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }
        // The fill on top, in the view's own text colour.
        super.onDraw(canvas);
    }
}
