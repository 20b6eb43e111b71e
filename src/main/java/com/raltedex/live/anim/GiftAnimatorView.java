/*
 * Runs the big-gift animations: it holds one centered image and plays whatever animator
 * createAnimator returns. Subclasses override createAnimator and read the screen size through the
 * getters. play builds a fresh animator on every call, tracks it with isPlaying and forwards only
 * the animation's end to the listener set beforehand.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedex.live.R;
import com.raltedex.live.bean.GiftBean;

/**
 * 大礼物动画的基类：一张图片居中放在全屏的 FrameLayout 里，play() 用 createAnimator() 给出的
 * 动画让它动起来。动画开始到结束之间 isPlaying() 为 true，结束时回调 setAnimatorListener 的
 * onAnimationEnd（DequeAnimation 在这里移除本视图）。
 */
public class GiftAnimatorView extends FrameLayout {

    /**
     * Stored for callers and subclasses; nothing in this class reads it.
     */
    protected GiftBean msg;
    protected ImageView imageView;
    /**
     * Receives only onAnimationEnd; the adapter's other callbacks are never forwarded. It must be
     * set before the animation ends to be notified.
     */
    private AnimatorListenerAdapter animatorListener;
    private boolean isPlaying = false;

    public GiftAnimatorView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.gift_default);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setMsg(GiftBean msg) {
        this.msg = msg;
    }

    public void setAnimatorListener(AnimatorListenerAdapter animatorListener) {
        this.animatorListener = animatorListener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * isPlaying turns true just before start and false in onAnimationEnd. The platform also fires
     * onAnimationEnd after a cancel, so a cancelled animation resets the flag and notifies the
     * listener too.
     */
    public void play() {
        Animator animator = createAnimator();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isPlaying = false;
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }
        });
        isPlaying = true;
        animator.start();
    }

    /**
     * 默认：淡入、停留、淡出，共 3 秒。子类给出各自的运动。
     */
    protected Animator createAnimator() {
        // Five values give four 750 ms segments: fade in, hold for 1500 ms, then fade out.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 0f, 1f, 1f, 1f, 0f);
        animator.setDuration(3000);
        return animator;
    }

    protected int getScreenWidth() {
        // Uses the display metrics of the resources, so the sizes are whole-display pixels
        // regardless of this view's own size or whether it has been laid out yet.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    protected int getScreenHeight() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
