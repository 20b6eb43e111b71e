/*
 * Plays a car gift as one linear 4-second slide along X, after first lowering the centered image
 * by a sixth of the screen height.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.animation.LinearInterpolator;

/**
 * 跑车 1：从屏幕右侧驶入，水平穿过屏幕下半部，从左侧驶出。
 */
public class GiftAnimatorCar1 extends GiftAnimatorView {

    public GiftAnimatorCar1(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        // This is set once, outside the animator, so the car keeps this offset for the whole run;
        // with h = 1920 it sits 320 px below center.
        imageView.setTranslationY(h / 6f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("translationX", w, 0f, 0f, -w));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(4000);
        return animator;
    }
}
