/*
 * Launches the image straight up, from one screen height below center to one screen height above
 * it, speeding up throughout.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;

/**
 * 火箭：从屏幕底部升起，越飞越快，从顶部飞出。
 */
public class GiftAnimatorRocket1 extends GiftAnimatorView {

    public GiftAnimatorRocket1(Context context) {
        super(context);
    }

    @Override
    protected Animator createAnimator() {
        int h = getScreenHeight();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("translationY", h, h / 4f, -h));
        // The factor 1.5 maps t to t^3. At 1500 ms the rocket has covered only 1/8 of the
        // progress, it reaches h/4 near 2380 ms, and about 600 ms remain for the final climb.
        animator.setInterpolator(new AccelerateInterpolator(1.5f));
        animator.setDuration(3000);
        return animator;
    }
}
