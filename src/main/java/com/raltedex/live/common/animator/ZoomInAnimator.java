/*
 * Pops a view into sight: it fades in at 0.3 scale, swells to twice its size, then settles through
 * 0.9 to 1. setTarget resets the view and adds the keyframed animators to the instance's single
 * AnimatorSet, and start applies mDuration and plays it.
 */
package com.raltedex.live.common.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

/**
 * 放大进入动画类
 * 
 */
public class ZoomInAnimator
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

	/**
	 * 动画效果集
	 */
	private AnimatorSet mAnimatorSet = new AnimatorSet();

	/**
	 * 必须代码，指定特效产用目标view
	 */
	public ZoomInAnimator setTarget(final View view)
	{
		this.reset(view);
		this.prepare(view);
		return this;
	}

	public ZoomInAnimator prepare(final View view)
	{
		if (mDuration == 0)
		{
			// Runs while no duration has been set, and needs the view's parent to be a ViewGroup,
			// or the cast throws.
			mDistance = ((ViewGroup) view.getParent()).getWidth();
		}
		float alpha = 1;
		// Each property gets five values, placed at fractions 0, 0.25, 0.5, 0.75 and 1. Alpha
		// reaches 1 during the first quarter while scale holds at 0.3, then scale peaks at 2 at
		// the halfway point.
		mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, alpha, alpha, alpha, alpha),
				ObjectAnimator.ofFloat(view, "scaleX", 0.3f, 0.3f, 2f, 0.9f, 1f),
				ObjectAnimator.ofFloat(view, "scaleY", 0.3f, 0.3f, 2f, 0.9f, 1f));
		return this;
	}

	/**
	 * 动画距离长度
	 * 
	 * @return this, 方便链式调用
	 */
	public ZoomInAnimator setDistance(int distance)
	{
		mDistance = distance;
		return this;
	}

	public AnimatorSet getAnimatorSet()
	{
		return mAnimatorSet;
	}

	public long getDuration()
	{
		return mDuration;
	}

	/**
	 * 动画执行时间
	 * 
	 * @return this, 方便链式调用
	 */
	public ZoomInAnimator setDuration(long duration)
	{
		mDuration = duration;
		return this;
	}

	/**
	 * 插补器作用 (决定递增逻辑)
	 * 
	 * @return this, 方便链式调用
	 */
	public ZoomInAnimator setInterpolator(Interpolator interpolator)
	{
		mAnimatorSet.setInterpolator(interpolator);
		return this;
	}

	/**
	 * 动画事件监听器
	 * 
	 * @return this, 方便链式调用
	 */
	public ZoomInAnimator addAnimatorListener(Animator.AnimatorListener listener)
	{
		mAnimatorSet.addListener(listener);
		return this;
	}

	/**
	 * 开始动画
	 */
	public void start()
	{
		mAnimatorSet.setDuration(mDuration);
		mAnimatorSet.start();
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
		// Pivot goes back to the measured centre so the scale grows about the middle.
		view.setPivotX(view.getMeasuredWidth() / 2.0f);
		view.setPivotY(view.getMeasuredHeight() / 2.0f);
	}
}
