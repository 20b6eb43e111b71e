/*
 * Eases progress in and out with an elastic overshoot whose period and phase come from a duration
 * given in milliseconds.
 */
package com.raltedex.live.common.animator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class EaseElasticInOutInterpolator implements Interpolator {
	private float mDuration;

	public EaseElasticInOutInterpolator(float duration) {
		if (duration < 0) {
			throw new IllegalArgumentException("Animation duration cannot be negative");
		}
		mDuration = duration;
		// Stored in seconds: 800 becomes 0.8, so p below is 0.36 and s is 0.09.
		mDuration /= 1000;
	}

	/**
	 * Takes the 800 ms that the code's own callers pass.
	 */
	public EaseElasticInOutInterpolator(Context context, AttributeSet attrs) {
		this(800);
	}

	@Override
	public float getInterpolation(float input) {
		if (input == 0) {
			return 0;
		}

		float s, a = 1, p = 0;

		// Doubles input, so values below 1 are the first half, eased in, and 1 to 2 the second
		// half.
		input /= .5f;

		if (input == 2) {
			return 1;
		}

		p = mDuration * 0.45000002f;

		s = p / 4;

		if (input < 1)
			return (float) (-.5f * a * Math.pow(2, 10 * (input -= 1)) * Math.sin((input * mDuration - s)
					* (MathConstants._2PI) / p))
					+ 0;

		return (float) (a * Math.pow(2, -10 * (input -= 1)) * Math.sin((input * mDuration - s) * (MathConstants._2PI) / p)
				* .5f + 1 + 0);

	}

}
