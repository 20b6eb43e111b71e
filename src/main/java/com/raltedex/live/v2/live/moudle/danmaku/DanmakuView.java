/*
 * Custom View that scrolls danmaku bitmaps from right to left in up to mMaxLines lanes. addDanmaku
 * queues items under mItems' lock and requests a redraw when the view is idle. Each onDraw moves
 * waiting items into free lanes, advances or drops the visible ones, draws them, and invalidates
 * again while any remain visible, so the animation runs as a redraw loop that stops by setting
 * isIdle when nothing is left on screen.
 */
package com.raltedex.live.v2.live.moudle.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.raltedex.live.v2.app.app;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

/**
 * 封装好弹幕自定义的View
 */
public class DanmakuView extends View {

    /**
     * Waiting items, possibly added from other threads, so every access locks it; mVisibleItems is
     * used without a lock.
     */
    private Deque<DanmakuItem> mItems;

    private List<DanmakuItem> mVisibleItems;
    private int mMaxLines = 2;

    private boolean isIdle = true;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mVisibleItems = new ArrayList<>();
        mItems = new LinkedList<>();
    }

    public void addDanmaku(DanmakuItem danmaku) {
        synchronized (mItems) {
            mItems.add(danmaku);
        }
        // postInvalidate works off the UI thread; when the view is not idle, the running redraw
        // loop picks the new item up on its own.
        if (isIdle)
            postInvalidate();
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        app.log("danmaku item ondraw.");

        if (isIdle)
            isIdle = false;

        // 从等待队列放入可见弹幕
        putItem();
        // 更新
        updateDanmakuPosition();


        //绘图
        drawFrame(canvas);

        // Invalidating from inside onDraw schedules the next frame; once nothing is visible the
        // loop ends until addDanmaku wakes it.
        if (mVisibleItems.size() > 0) {
            invalidate();
        } else {
            isIdle = true;
        }
    }

    /**
     * Items that have fully left the screen have their bitmaps recycled and are removed; the rest
     * move left by their speed.
     */
    public void updateDanmakuPosition() {
        for (int i = 0; i < mVisibleItems.size(); i++) {
            DanmakuItem danmaku = mVisibleItems.get(i);
            if (danmaku.isOutside()) {
                danmaku.recycle();
                mVisibleItems.remove(i);
            } else {
                danmaku.move();
            }
        }
    }

    public void drawFrame(Canvas canvas) {
        for (int i = 0; i < mVisibleItems.size(); i++) {
            DanmakuItem danmaku = mVisibleItems.get(i);
            danmaku.draw(canvas);
        }
    }

    /**
     * Only the queue head is tested, once per lane: it gets y = height × i (lane 1 with a 40 px
     * bitmap puts it at y 40) and lane i, and enters if that lane is empty or its last item does
     * not overlap it, so at most mMaxLines items enter per frame.
     */
    public void putItem() {
        synchronized (mItems) {
            if (mItems.size() == 0) return;

            for (int i = 0; i < mMaxLines; i++) {
                DanmakuItem danmaku = mItems.getFirst();

                DanmakuItem lastDanmaku = getLastItemByLineIndex(i);
                danmaku.setPositionY(danmaku.getHeight() * i);
                danmaku.setLineIndex(i);
                if (lastDanmaku == null) {
                    DanmakuItem danmaku1 = mItems.poll();
                    mVisibleItems.add(danmaku1);
                } else {
                    // New items start at screen width, so a lane takes another only after its
                    // previous item's right edge has moved to the new item's left edge or further
                    // left.
                    if (!lastDanmaku.intersect(danmaku)) {
                        mVisibleItems.add(mItems.poll());
                    }
                }

                if (mItems.size() == 0) {
                    break;
                }
            }
        }
    }

    /**
     * Scans from the newest visible item backwards, returning the most recently placed item in the
     * lane, or null if the lane is empty.
     */
    public DanmakuItem getLastItemByLineIndex(int lineIndex) {
        DanmakuItem result = null;
        for (int i = mVisibleItems.size() - 1; i > -1; i--) {
            DanmakuItem item = mVisibleItems.get(i);
            if (item.getLineIndex() == lineIndex) {
                result = item;
                break;
            }
        }
        return result;
    }

    /**
     * Recycles every bitmap, both visible and waiting; mVisibleItems is cleared without the lock
     * that guards mItems.
     */
    public void clear() {
        for (int i = 0; i < mVisibleItems.size(); i++) {
            DanmakuItem danmaku = mVisibleItems.get(i);
            danmaku.recycle();
        }
        mVisibleItems.clear();
        synchronized (mItems) {
            while (mItems.size() > 0) {
                mItems.poll().recycle();
            }
            mItems.clear();
        }
    }
}
