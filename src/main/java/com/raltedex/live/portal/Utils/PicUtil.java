/*
 * Bitmap helper that masks a picture with a rounded rectangle, drawn onto a new bitmap of the same
 * size.
 */
package com.raltedex.live.portal.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers.
 */
public class PicUtil {

    /**
     * Returns a copy of bitmap with its corners rounded by a radius of pixels. A radius of half the
     * side or more gives a round picture.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        // ARGB_8888 keeps an alpha channel, so the cut corners can be transparent; the source
        // bitmap is only read.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        // Starts fully transparent, so nothing survives outside the shape.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // Only this shape's alpha matters as a mask. Anti-aliasing gives its edge partial alpha,
        // which smooths the corners of the result.
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        // Only the part of the picture inside the rounded rectangle is kept.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
