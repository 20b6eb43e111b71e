/*
 * Flies the image from the upper right to the lower left in a straight line, using one linear
 * 4-second animator over X and Y.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.animation.LinearInterpolator;

/**
 * 飞机 1：从右上方飞入，向左下方降落般穿过屏幕飞出。
 */
public class GiftAnimatorPlane1 extends GiftAnimatorView {

    public GiftAnimatorPlane1(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        // Three values put the middle keyframe at exactly half the run, so the plane crosses the
        // screen center at 2000 ms. Both axes change at a steady rate, which keeps the path
        // straight.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("translationX", w, 0f, -w),
                PropertyValuesHolder.ofFloat("translationY", -h / 3f, 0f, h / 3f));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        return animator;
    }
}
