/*
 * Drives the gift image diagonally across the screen with one linear 4-second animator that
 * changes X and Y together and pauses briefly in the middle.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.animation.LinearInterpolator;

/**
 * 跑车 2：从左上方斜着驶向右下方，穿过屏幕。
 */
public class GiftAnimatorCar2 extends GiftAnimatorView {

    public GiftAnimatorCar2(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        // Both holders have four values, so they share keyframes at 0, 1/3, 2/3 and 1 of the run.
        // Between the middle two keyframes the car stays at x = 0, h/12 below center, for about
        // 1333 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("translationX", -w, 0f, 0f, w),
                PropertyValuesHolder.ofFloat("translationY", -h / 6f, h / 12f, h / 12f, h / 3f));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        return animator;
    }
}
