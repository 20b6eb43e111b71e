/*
 * Maps progress from 0 to 1 to a bounce that lands on 1, built from four parabolas with
 * breakpoints at 1/2.75, 2/2.75 and 2.5/2.75.
 */
package com.raltedex.live.common.animator;

import android.view.animation.Interpolator;

public class EaseBounceOutInterpolator implements Interpolator
{

    @Override
    public float getInterpolation(float input)
    {
        if (input < (1 / 2.75))
        {
            return (7.5625f * input * input);
        } else if (input < (2 / 2.75))
        {
            return (7.5625f * (input -= (1.5f / 2.75f)) * input + .75f);
        } else if (input < (2.5 / 2.75))
        {
            return (7.5625f * (input -= (2.25f / 2.75f)) * input + .9375f);
        } else
        {
            // At input 1 the offset is 0.125/2.75, giving 0.015625 + 0.984375 = 1.
            return (7.5625f * (input -= (2.625f / 2.75f)) * input + .984375f);
        }
    }

}
