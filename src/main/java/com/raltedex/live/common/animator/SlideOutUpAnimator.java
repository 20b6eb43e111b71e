/*
 * Slides a view up and out while fading it from 1 to 0. The constructor makes the AnimatorSet
 * once, and setTarget resets the view and adds the animators. setInterpolator and
 * addAnimatorListener configure the set, and start applies the duration and plays it.
 */
package com.raltedex.live.common.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 向上滑出动画类
 * 
 */
public class SlideOutUpAnimator
{

	/**
	 * 动画时间
	 */
	private final long DURATION = 1000;

	/**
	 * 动画距离长度
	 */
	private int mDistance;

	/**
	 * 动画执行时间
	 */
	private long mDuration;

	private AnimatorSet mAnimatorSet;

	public SlideOutUpAnimator()
	{
		this.mAnimatorSet = new AnimatorSet();
	}

	/**
	 * 必须代码，指定特效产用目标view
	 */
	public SlideOutUpAnimator setTarget(View view)
	{
		// Resetting first clears any earlier translation or fade, so the animation starts from the
		// view's resting state.
		reset(view);
		prepare(view);
		return this;
	}

	public SlideOutUpAnimator prepare(View view)
	{
		float alpha = 1;
		this.mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", alpha, 0),
				ObjectAnimator.ofFloat(view, "translationY", 0, -view.getBottom()));
		return this;
	}

	/**
	 * 动画距离长度
	 * 
	 * @return this, 方便链式调用
	 */
	public SlideOutUpAnimator setDistance(int distance)
	{
		this.mDistance = distance;
		return this;
	}

	/**
	 * 动画执行时间
	 * 
	 * @return this, 方便链式调用
	 */
	public SlideOutUpAnimator setDuration(long duration)
	{
		this.mDuration = duration;
		return this;
	}

	/**
	 * 插补器作用 (决定递增逻辑)
	 * 
	 * @return this, 方便链式调用
	 */
	public SlideOutUpAnimator setInterpolator(Interpolator interpolator)
	{
		this.mAnimatorSet.setInterpolator(interpolator);
		return this;
	}

	/**
	 * 动画事件监听器
	 * 
	 * @return this, 方便链式调用
	 */
	public SlideOutUpAnimator addAnimatorListener(Animator.AnimatorListener listener)
	{
		this.mAnimatorSet.addListener(listener);
		return this;
	}

	/**
	 *  开始动画
	 */
	public void start()
	{
		this.mAnimatorSet.setDuration(this.mDuration);
		this.mAnimatorSet.start();
	}

	/**
	 * 重置view到初始状态
	 */
	public void reset(View view)
	{
		view.setAlpha(1);
		view.setScaleX(1);
		view.setScaleY(1);
		view.setTranslationX(0);
		view.setTranslationY(0);
		view.setRotation(0);
		view.setRotationX(0);
		view.setRotationY(0);
		view.setPivotX(view.getMeasuredWidth() / 2.0f);
		view.setPivotY(view.getMeasuredHeight() / 2.0f);
	}
}
