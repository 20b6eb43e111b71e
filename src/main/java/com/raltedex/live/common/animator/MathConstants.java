/*
 * Float approximations of pi, 2pi, half pi and the radian-degree factors; _2PI and _HALF_PI are
 * not final.
 */
package com.raltedex.live.common.animator;

public class MathConstants
{
    public static final float PI = 3.1415927f;
    public static float _2PI = 6.2831855f;
    public static float _HALF_PI = 1.5707964f;
    public static final float RAD_TO_DEG = 57.295776f;
    public static final float DEG_TO_RAD = 0.017453292f;
}
