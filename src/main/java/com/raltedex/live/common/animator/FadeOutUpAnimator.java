/*
 * Fades a view out while lifting it by a quarter of its height, using one AnimatorSet kept for the
 * life of the instance. setTarget or prepare attaches the animators, start applies the duration
 * and plays them, and reset puts the view's transforms back. The duration is read only at start.
 */
package com.raltedex.live.common.animator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 向上褪色动画类
 * 
 */
public class FadeOutUpAnimator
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
	 * 动画X方向上的变化
	 */
	private int XSpace = 0;

	/**
	 * 插补器(决定递增逻辑)
	 */
	private TimeInterpolator mInterpolator;
	private AnimatorSet mAnimatorSet = new AnimatorSet();

	/**
	 * 必须代码，指定特效产用目标view
	 */
	public FadeOutUpAnimator setTarget(View view)
	{
		prepare(view);
		return this;
	}

	/**
	 * 初始化工作 --> view属性的位置
	 */
	public FadeOutUpAnimator prepare(View view)
	{
		int alpha = 1;
		// Height is read at this point, so the view must already be laid out; integer division
		// lifts a view 100 high to -25.
		mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", alpha, 0),
				ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight() / 4));
		// Overwrites the set's interpolator from mInterpolator, so setInterpolator must come after
		// setTarget to stay in effect.
		mAnimatorSet.setInterpolator(mInterpolator);
		return this;
	}

	/**
	 * 动画距离长度
	 * 
	 * @return this, 方便链式调用
	 */
	public FadeOutUpAnimator setDistance(int distance)
	{
		mDistance = distance;
		return this;
	}

	/**
	 * 动画X方向上的变化
	 * 
	 * @return this, 方便链式调用
	 */
	public FadeOutUpAnimator setXSpace(int x)
	{
		XSpace = x;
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
	public FadeOutUpAnimator setDuration(long duration)
	{
		mDuration = duration;
		return this;
	}

	/**
	 * 插补器作用
	 * 
	 * @return this, 方便链式调用
	 */
	public FadeOutUpAnimator setInterpolator(Interpolator interpolator)
	{
		mAnimatorSet.setInterpolator(interpolator);
		return this;
	}

	/**
	 * 动画事件监听器
	 * 
	 * @return this, 方便链式调用
	 */
	public FadeOutUpAnimator addAnimatorListener(Animator.AnimatorListener listener)
	{
		mAnimatorSet.addListener(listener);
		return this;
	}

	/**
	 * 开始动画
	 */
	public void start()
	{
		// mDuration stays 0 unless setDuration was called.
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
		// Pivot returns to the centre of the measured size, for example 100 for a width of 200.
		view.setPivotX(view.getMeasuredWidth() / 2.0f);
		view.setPivotY(view.getMeasuredHeight() / 2.0f);
	}
}
