/*
 * A single horizontal LinearLayout holds the queued views. It is measured at its natural width,
 * centered vertically, and moved only through translationX. scrollTask reposts itself every 16 ms,
 * shifting offset by scrollSpeed and wrapping it once the row has fully left the view. startScroll
 * resets offset to just beyond the entering edge. Attaching to a window resumes the task and
 * detaching stops it, while isScrolling stays set throughout.
 */
package com.raltedex.live.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 横向跑马灯：排队的子视图排成一行，startScroll() 后整行不停地移动，移出一侧后从另一侧重新进入。
 * 方向 SCROLL_LEFT_TO_RIGHT (1) 向右移，SCROLL_RIGHT_TO_LEFT (2) 向左移；速度是每帧移动的像素，
 * viewMargin 是相邻两项的间距（像素）。
 */
public class DianBoMarqueeView extends FrameLayout {

    public static final int SCROLL_LEFT_TO_RIGHT = 1;
    public static final int SCROLL_RIGHT_TO_LEFT = 2;
    /**
     * 16 ms is about 60 frames per second, so a speed of 1 moves roughly 60 px per second.
     */
    private static final long FRAME_DELAY = 16;

    private LinearLayout content;
    private int scrollSpeed = 1;
    private int scrollDirection = SCROLL_RIGHT_TO_LEFT;
    private int viewMargin = 0;
    private boolean isScrolling = false;
    private float offset;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            int width = getWidth();
            int contentWidth = content.getWidth();
            if (scrollDirection == SCROLL_LEFT_TO_RIGHT) {
                offset += scrollSpeed;
                // Trace: with a width of 720 and a row of 300, scrolling left to right starts at
                // -300; once offset passes 720, it jumps back to -300.
                if (offset > width) {
                    offset = -contentWidth;
                }
            } else {
                offset -= scrollSpeed;
                // Right to left mirrors this: starting at 720, the row wraps back to 720 as soon
                // as offset drops below -300.
                if (offset < -contentWidth) {
                    offset = width;
                }
            }
            content.setTranslationX(offset);
            // The task keeps reposting itself until removeCallbacks runs.
            postDelayed(this, FRAME_DELAY);
        }
    };

    public DianBoMarqueeView(Context context) {
        this(context, null);
    }

    public DianBoMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 内容行按自身宽度测量，不受本视图宽度限制。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // An UNSPECIFIED width keeps the row from being squeezed to this view's width, while
        // AT_MOST caps its height at this view's height.
        content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centers the row vertically; when the row is taller than the view, max(0) aligns it to
        // the top instead.
        int childTop = Math.max(0, (getHeight() - content.getMeasuredHeight()) / 2);
        // The row is always laid out at x = 0, and translationX does all the movement.
        content.layout(0, childTop, content.getMeasuredWidth(), childTop + content.getMeasuredHeight());
    }

    public void setScrollSpeed(int scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    public void setScrollDirection(int scrollDirection) {
        this.scrollDirection = scrollDirection;
    }

    /**
     * Applies only to views added after this call, because the margin is set inside
     * addViewInQueue.
     */
    public void setViewMargin(int viewMargin) {
        this.viewMargin = viewMargin;
    }

    public void startScroll() {
        isScrolling = true;
        removeCallbacks(scrollTask);
        // Reads the current widths, so a call made before layout sees 0 for both and starts at
        // offset 0.
        offset = scrollDirection == SCROLL_LEFT_TO_RIGHT ? -content.getWidth() : getWidth();
        post(scrollTask);
    }

    public void addViewInQueue(View view) {
        // A view can have only one parent, and adding it to the row while it still has another
        // would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The last view also gets this trailing gap, and the gap counts in the row's width and so
        // in the wrap point.
        params.rightMargin = viewMargin;
        content.addView(view, params);
    }

    public void removeViewInQueue(View view) {
        content.removeView(view);
    }

    /**
     * Empties the row but does not stop the scroll task.
     */
    public void removeAllViewInQueue() {
        content.removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isScrolling) {
            removeCallbacks(scrollTask);
            post(scrollTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the reposting while detached; isScrolling is unchanged, so reattaching resumes the
        // scroll.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
