/*
 * Holds one pre-rendered danmaku bitmap and its position on a canvas. Its size is fixed from the
 * bitmap at construction, move shifts it left by mSpeed pixels per call, and isOutside reports
 * once it has fully left the left edge. getRectF and intersect let DanmakuView decide whether a
 * new item would overlap the last one in a lane.
 */
package com.raltedex.live.v2.live.moudle.danmaku;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * 封装好自定义弹幕
 */
public class DanmakuItem {

    private int mLineIndex;

    private RectF rectF;
    private Bitmap bitmap;
    private float mLeft = 0;
    private float mTop = 0;

    private int mSpeed = 3;
    private int mWidth;
    private int mHeight;

    private boolean isOutside;

    /**
     * The bitmap must be non-null, since its width and height are read immediately.
     */
    public DanmakuItem(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.mWidth = this.bitmap.getWidth();
        this.mHeight = this.bitmap.getHeight();
        mLeft = 0;
        mTop = 0;
    }


    /**
     * top is taken as the bottom edge: setPosition(100, 50) with a height of 30 puts mTop at 20.
     */
    public void setPosition(float left, float top) {
        this.mLeft = left;
        this.mTop = top - mHeight;
    }

    public float getPositionX() {
        return mLeft;
    }

    public void setPositionX(float left) {
        this.mLeft = left;
    }


    public float getPositionY() {
        return mTop;
    }

    public void setPositionY(float top) {
        this.mTop = top;
    }

    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * A new RectF is built on each call; left 500, top 0 and a 200×40 bitmap give (500, 0, 700,
     * 40).
     */
    public RectF getRectF() {
        RectF rect = new RectF();
        rect.left = mLeft;
        rect.top = mTop;
        rect.right = rect.left + mWidth;
        rect.bottom = rect.top + mHeight;

        return rect;
    }

    public boolean intersect(DanmakuItem src) {
        // RectF.intersect changes the rectangle it is called on, but only this temporary copy is
        // changed, never the item.
        return this.getRectF().intersect(src.getRectF());
    }

    public boolean isOutside() {
        // True only after the whole bitmap has passed x = 0: with width 200 it needs mLeft below
        // -200.
        isOutside = mLeft < 0 - this.mWidth;
        return isOutside;
    }

    /**
     * After recycle, draw skips this item because the bitmap reports itself recycled.
     */
    public void recycle() {
        if (bitmap != null)
            bitmap.recycle();
    }

    /**
     * The default of 3 px per call means the speed on screen depends on how often frames are
     * drawn.
     */
    public void move() {
        mLeft -= mSpeed;
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    public void setLineIndex(int index) {
        mLineIndex = index;
    }

    public void draw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled())
            return;

        canvas.drawBitmap(bitmap, mLeft, mTop, null);
    }
}
