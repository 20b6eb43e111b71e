/*
 * Shows an animated webp or gif full screen. The constructor stretches the image view to fill the
 * parent and hands the url to Glide, while createAnimator only controls how long the image stays
 * and when it fades.
 */
package com.raltedex.live.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * webp/gif 格式的大礼物（GiftBean type 3）：用 Glide 把动画图片的 url 加载到全屏的 ImageView 里，
 * 显示 animationTime 秒后结束。
 */
public class GiftAnimatorForWebpAndGif extends GiftAnimatorView {

    /**
     * Display time in seconds; zero or a negative value falls back to 5 in createAnimator.
     */
    private int animationTime;

    public GiftAnimatorForWebpAndGif(Context context, String url, int animationTime) {
        super(context);
        this.animationTime = animationTime;
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Clears the gift_default image set by the base constructor so that it is not shown while
        // Glide loads.
        imageView.setImageDrawable(null);
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 图片一直显示，只在最后淡出；没有给出时长时显示 5 秒。
     */
    @Override
    protected Animator createAnimator() {
        // Five values make four equal segments, so opacity holds for three quarters of the run and
        // fades in the last quarter; with animationTime 8 the fade starts at 6000 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "alpha", 1f, 1f, 1f, 1f, 0f);
        animator.setDuration((animationTime > 0 ? animationTime : 5) * 1000L);
        return animator;
    }
}
