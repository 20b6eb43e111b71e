/*
 * Plays a looping ripple on one view: createAnimation builds an AnimationSet that scales the view
 * from 1 to maxRatio about its centre while fading it from opaque to clear, and start hands that
 * set to the view. Duration, interpolator and listener are read only when createAnimation runs, so
 * their setters must come first. Looping works through the end callback, which calls
 * startAnimation again while isInfiniteLoop holds. cancel clears that flag before cancelling, so
 * the end callback that follows does not restart it.
 */
package com.raltedex.live.common.animator;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.raltedex.live.common.utils.NSLog;

/**
 * 扩散动画
 * 
 */
public class DiffuseAnimation
{
	private final String TAG = DiffuseAnimation.class.getSimpleName();

	private final long DURATION = 2000;
	private long mDuration = DURATION;

	private View view;
	private AnimationSet mAnimationSet;
	private Interpolator interpolator;
	private boolean isInfiniteLoop = true;

	private Animation.AnimationListener listener;

	interface DiffuseListener
	{
		public void onDiffuseStart();

		public void onDiffuseEnd();

		public void onDiffuseRepeat();
	}

	public DiffuseAnimation(View v)
	{
		this.view = v;
		// The true argument makes the child animations share the set's interpolator;
		// createAnimation replaces this set with a new one.
		mAnimationSet = new AnimationSet(true);
	}

	public void setRepeat(int count)
	{
		mAnimationSet.setRepeatCount(Animation.INFINITE);
	}

	public DiffuseAnimation setDuration(long duration)
	{
		this.mDuration = duration;
		return this;
	}

	public DiffuseAnimation setInterpolator(Interpolator interpolator)
	{
		this.interpolator = interpolator;
		return this;
	}

	public DiffuseAnimation addAnimatorListener(final DiffuseListener listener)
	{
		// When looping, the end callback restarts the set instead of calling onDiffuseEnd, so that
		// call only comes after a run started with isInfiniteLoop false.
		this.listener = new Animation.AnimationListener()
		{

			@Override
			public void onAnimationStart(Animation animation)
			{
				if (listener != null)
				{
					listener.onDiffuseStart();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
				if (listener != null)
				{
					listener.onDiffuseRepeat();
				}
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (isInfiniteLoop)
				{
					// 循环执行
					view.startAnimation(mAnimationSet);
				} else
				{
					if (listener != null)
					{
						listener.onDiffuseEnd();
					}
				}
			}
		};
		return this;
	}

	public DiffuseAnimation createAnimation(float maxRatio)
	{

		mAnimationSet = new AnimationSet(true);
		// 初始化传入 maxRatio 控制动画效果范围
		ScaleAnimation scale = new ScaleAnimation(1.0f, maxRatio, 1.0f, maxRatio, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(mDuration);
		mAnimationSet.addAnimation(scale);
		// 透明变化,从完全不透明到完全透明
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0F);
		alpha.setDuration(mDuration);
		mAnimationSet.addAnimation(alpha);

		// 设置动画集 效果
		mAnimationSet.setFillAfter(true);

		// Without an interpolator, AccelerateInterpolator makes the ripple spread slowly at first
		// and faster toward the end.
		if (interpolator != null)
		{
			mAnimationSet.setInterpolator(interpolator);
		} else
		{
			mAnimationSet.setInterpolator(new AccelerateInterpolator());
		}
		if (listener != null)
		{
			mAnimationSet.setAnimationListener(listener);
		} else
		{
			// With no listener the set still needs this end callback, or it would play only once.
			mAnimationSet.setAnimationListener(new Animation.AnimationListener()
			{

				@Override
				public void onAnimationStart(Animation animation)
				{
				}

				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					if (isInfiniteLoop)
					{
						// 循环执行动画
						view.startAnimation(mAnimationSet);
					}
				}
			});
		}
		return this;
	}

	public AnimationSet getmAnimationSet()
	{
		return mAnimationSet;
	}

	/**
	 * The flag is set before startAnimation because the end callback reads it to decide whether to
	 * replay.
	 */
	public void start(boolean isInfiniteLoop)
	{
		this.isInfiniteLoop = isInfiniteLoop;
		// 开始动画
		if (view != null)
		{
			view.startAnimation(mAnimationSet);
		}else{
			NSLog.e(TAG, "设置动画View为空！动画启动失败！");
		}
	}

	public void cancel()
	{
		isInfiniteLoop = false;
		mAnimationSet.cancel();
	}

}
