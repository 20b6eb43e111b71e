// Stand-in for the Leonids particle library (com.plattysoft.leonids), which is not served: a
// small particle emitter with the builder calls this project makes. Particles are ImageViews of
// the given drawable, added over the activity's window and removed when their time is up.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final Activity activity;
    private final ViewGroup parent;
    private final int maxParticles;
    private final int drawableRes;
    private final long timeToLive;
    private final float density;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float minScale = 1f, maxScale = 1f;
    // speeds in dp per ms, acceleration in dp per ms²
    private float minSpeedX, maxSpeedX, minSpeedY, maxSpeedY;
    private float accelerationX, accelerationY;
    private long fadeOutMillis;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();
    private int activeParticles;

    public ParticleSystem(Activity activity, int maxParticles, int drawableRes, long timeToLive) {
        this.activity = activity;
        this.parent = (ViewGroup) activity.getWindow().getDecorView();
        this.maxParticles = maxParticles;
        this.drawableRes = drawableRes;
        this.timeToLive = timeToLive;
        this.density = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        this.minScale = minScale;
        this.maxScale = maxScale;
        return this;
    }

    public ParticleSystem setSpeedByComponentsRange(float minSpeedX, float maxSpeedX, float minSpeedY, float maxSpeedY) {
        this.minSpeedX = minSpeedX;
        this.maxSpeedX = maxSpeedX;
        this.minSpeedY = minSpeedY;
        this.maxSpeedY = maxSpeedY;
        return this;
    }

    /** angle in degrees, 0 = right, 90 = down, 270 = up. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double rad = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(rad));
        accelerationY = (float) (acceleration * Math.sin(rad));
        return this;
    }

    public ParticleSystem setFadeOut(long millis, Interpolator interpolator) {
        fadeOutMillis = millis;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /**
     * Emits particlesPerSecond particles per second for emittingTime ms from the emitter's edge
     * named by gravity (its centre for other gravities). At most maxParticles are alive at once.
     */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, final int emittingTime) {
        int[] e = new int[2];
        int[] p = new int[2];
        emitter.getLocationInWindow(e);
        parent.getLocationInWindow(p);
        final int left = e[0] - p[0];
        final int top = e[1] - p[1];
        final int right = left + emitter.getWidth();
        final int bottom = top + emitter.getHeight();
        final int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final long interval = Math.max(1, 1000 / Math.max(1, particlesPerSecond));
        final long start = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - start > emittingTime) {
                    return;
                }
                float x = horizontal == Gravity.LEFT ? left : horizontal == Gravity.RIGHT ? right
                        : vertical == Gravity.TOP || vertical == Gravity.BOTTOM ? between(left, right) : (left + right) / 2f;
                float y = vertical == Gravity.TOP ? top : vertical == Gravity.BOTTOM ? bottom
                        : horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? between(top, bottom) : (top + bottom) / 2f;
                if (activeParticles < maxParticles) {
                    addParticle(x, y);
                }
                handler.postDelayed(this, interval);
            }
        });
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private void addParticle(final float x0, final float y0) {
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableRes);
        float scale = between(minScale, maxScale);
        particle.setScaleX(scale);
        particle.setScaleY(scale);
        final float vx = between(minSpeedX, maxSpeedX) * density;
        final float vy = between(minSpeedY, maxSpeedY) * density;
        final float ax = accelerationX * density;
        final float ay = accelerationY * density;
        final int halfW = Math.max(0, particle.getDrawable() == null ? 0 : particle.getDrawable().getIntrinsicWidth()) / 2;
        final int halfH = Math.max(0, particle.getDrawable() == null ? 0 : particle.getDrawable().getIntrinsicHeight()) / 2;
        parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activeParticles++;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                particle.setTranslationX(x0 - halfW + vx * t + 0.5f * ax * t * t);
                particle.setTranslationY(y0 - halfH + vy * t + 0.5f * ay * t * t);
                long fadeStart = timeToLive - fadeOutMillis;
                if (fadeOutMillis > 0 && t > fadeStart) {
                    particle.setAlpha(1f - fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutMillis));
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(particle);
                activeParticles--;
            }
        });
        animator.start();
    }
}
