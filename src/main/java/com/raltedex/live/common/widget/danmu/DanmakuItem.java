/*
 * Only prepares the bitmap and the starting position; everything after construction is handled by
 * the v2 base class.
 */
package com.raltedex.live.common.widget.danmu;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 一条弹幕：弹幕视图画成的位图，从 (x, y) 出发向左移动。位图按 scale 缩放；移动、绘制与碰撞判断
 * 都由 v2 的 DanmakuItem 完成。
 */
public class DanmakuItem extends com.raltedex.live.v2.live.moudle.danmaku.DanmakuItem {

    public DanmakuItem(Context context, int x, int y, Bitmap bitmap, float scale) {
        super(scale(bitmap, scale));
        setPositionX(x);
        setPositionY(y);
    }

    private static Bitmap scale(Bitmap bitmap, float scale) {
        // A scale of exactly 1 keeps the original bitmap. Any other scale makes a filtered copy
        // with each side at least 1 px, so 200x60 at 0.5 becomes 100x30.
        if (scale == 1f) {
            return bitmap;
        }
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
