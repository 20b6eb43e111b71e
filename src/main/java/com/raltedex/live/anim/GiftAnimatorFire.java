/*
 * Makes the centered image flicker like a flame by animating alpha and both scales through the
 * same nine keyframes over 3 seconds, ending faded out and shrunk to 0.6.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;

/**
 * 火焰：在屏幕中央闪烁跳动（透明度和大小忽高忽低），最后熄灭。
 */
public class GiftAnimatorFire extends GiftAnimatorView {

    public GiftAnimatorFire(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        // Nine values give eight equal 375 ms segments, and scaleY peaks higher than scaleX, which
        // stretches the image upward. No interpolator is set, so the animator's default easing
        // bends the timing of the whole run.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f, 0.4f, 1f, 0.5f, 1f, 0.3f, 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 0.9f, 1.3f, 1f, 1.2f, 0.9f, 1.1f, 0.6f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.3f, 0.9f, 1.4f, 1f, 1.3f, 0.9f, 1.2f, 0.6f));
        animator.setDuration(3000);
        return animator;
    }
}
