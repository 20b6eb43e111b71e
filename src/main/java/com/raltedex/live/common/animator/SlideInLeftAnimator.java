/*
 * Slides a view in from the left while raising its alpha from 0.5 to 1. setTarget resets the view,
 * then prepare adds both animators to the single AnimatorSet. start then applies the duration and
 * plays it.
 */
package com.raltedex.live.common.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 从左边进入的动画特效
 */
public class SlideInLeftAnimator
{
	/**
	 * 动画时间
	 */
	private final long DURATION = 1000;

	/**
	 * 动画执行时间
	 */
	private long mDuration;

	/**
	 * 动画距离长度
	 */
	private int mDistance;

	private float XSpace = 0;

	private AnimatorSet mAnimatorSet = new AnimatorSet();

	/**
	 * 必须代码，指定特效产用目标view
	 */
	public SlideInLeftAnimator setTarget(final View view)
	{
		reset(view);
		prepare(view);
		return this;
	}

	public SlideInLeftAnimator prepare(View view)
	{
		// The start offset comes from the layout width and replaces any setDistance value. For a
		// width of 300 the view starts at -300 and ends at XSpace. MATCH_PARENT and WRAP_CONTENT
		// are negative constants, giving a start of 1 or 2 pixels.
		mDistance = view.getLayoutParams().width;
		float alpha = 0.5F;
		mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", alpha, 1),
				ObjectAnimator.ofFloat(view, "translationX", -mDistance, XSpace));
		return this;
	}

	public SlideInLeftAnimator setDistance(int distance)
	{
		mDistance = distance;
		return this;
	}

	/**
	 * prepare reads this value, so it only takes effect when set before setTarget.
	 */
	public SlideInLeftAnimator setXSpace(int x)
	{
		XSpace = x;
		return this;
	}

	public SlideInLeftAnimator setDuration(long duration)
	{
		mDuration = duration;
		return this;
	}

	public SlideInLeftAnimator setInterpolator(Interpolator interpolator)
	{
		mAnimatorSet.setInterpolator(interpolator);
		return this;
	}

	public SlideInLeftAnimator addAnimatorListener(Animator.AnimatorListener listener)
	{
		mAnimatorSet.addListener(listener);
		return this;
	}

	public AnimatorSet getmAnimatorSet()
	{
		return mAnimatorSet;
	}
	
	public void start()
	{
		mAnimatorSet.setDuration(mDuration);
		mAnimatorSet.start();
	}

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
