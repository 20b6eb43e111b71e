/*
 * Draws a circular progress indicator in one onDraw pass: a background ring, an arc over it whose
 * sweep follows progress, and the percentage text in the centre. setProgress can be called from
 * any thread; it clamps the value and schedules a redraw. onDraw reads the stored value and reuses
 * one Paint, resetting its style at each step.
 */
package com.raltedex.live.portal.view.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that shows a progress of 0 to 100: a grey circle with the done part drawn over it as an
 * arc, starting at the top and running clockwise, and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private static final int MAX = 100;

    /**
     * Shared by all three drawing steps, so each step sets the style, width and colour it needs.
     * The text step leaves the paint in FILL mode, so the next draw must set STROKE again.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values outside 0..100 are held at the nearer end.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > MAX) {
            progress = MAX;
        }
        this.progress = progress;
        // postInvalidate rather than invalidate, so a call from a worker thread also schedules the
        // redraw.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is a twelfth of the shorter side thick, but at least 4 px. The radius subtracts
        // half of that so the stroke stays inside the view. For a 120 x 120 view the width is 10
        // and the radius is 60 - 5 = 55.
        float roundWidth = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        float centre = getWidth() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - roundWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(Color.parseColor("#E0E0E7"));
        canvas.drawCircle(centre, getHeight() / 2f, radius, paint);

        paint.setColor(Color.parseColor("#FF8A80"));
        oval.set(centre - radius, getHeight() / 2f - radius, centre + radius, getHeight() / 2f + radius);
        // The arc starts at -90 degrees, which is the top. Progress 25 sweeps 360 * 25 / 100 = 90
        // degrees and ends at three o'clock.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setTextSize(radius / 2f);
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        // Subtracting half the measured width centres the text horizontally. Adding a third of the
        // text size to the middle drops the baseline so the digits sit roughly mid-ring.
        canvas.drawText(text, centre - textWidth / 2f, getHeight() / 2f + paint.getTextSize() / 3f, paint);
    }
}
