/*
 * Flies the image from the lower left to the upper right while tilting it up to 20 degrees
 * counterclockwise, using one accelerating 4-second animator shared by position and rotation.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;

/**
 * 飞机 2：从左下方起飞，机头上扬，向右上方飞出屏幕。
 */
public class GiftAnimatorPlane2 extends GiftAnimatorView {

    public GiftAnimatorPlane2(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        int w = getScreenWidth();
        int h = getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("translationX", -w, 0f, w),
                PropertyValuesHolder.ofFloat("translationY", h / 4f, h / 8f, -h / 3f),
                PropertyValuesHolder.ofFloat("rotation", 0f, -10f, -20f));
        // The factor 0.8 maps the elapsed fraction t to t^1.6, so the middle keyframe (center,
        // tilt -10) is reached at about 2600 ms rather than 2000 ms. The climb out is therefore
        // faster than the approach.
        animator.setInterpolator(new AccelerateInterpolator(0.8f));
        animator.setDuration(4000);
        return animator;
    }
}
