// Stand-in for the HeartLayout widget (tyrantgit.widget), which is not served: each addHeart
// adds a small heart of the given colour at the bottom centre, floats it up with a little sideways
// drift while it fades, and removes it.
package tyrantgit.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

public class HeartLayout extends RelativeLayout {

    private static final long FLOAT_MILLIS = 3000;

    private final Random random = new Random();

    public HeartLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes only reach RelativeLayout in this stub, so XML settings for the animation do
     * nothing and every heart floats for the fixed FLOAT_MILLIS, unlike the library's HeartLayout,
     * which reads its own styled attributes to set up the float path and its length.
     */
    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart(int color) {
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        final HeartShape heart = new HeartShape(getContext(), color);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        float rise = Math.max(getHeight() - size, size * 4);
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -rise),
                ObjectAnimator.ofFloat(heart, "translationX", 0f, drift),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(heart, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.5f, 1f));
        set.setDuration(FLOAT_MILLIS);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }

    /** A filled heart drawn in one colour. */
    private static class HeartShape extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        HeartShape(Context context, int color) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth(), h = getHeight();
            path.reset();
            path.moveTo(w / 2, h * 0.9f);
            path.cubicTo(-w * 0.2f, h * 0.45f, w * 0.2f, -h * 0.1f, w / 2, h * 0.28f);
            path.cubicTo(w * 0.8f, -h * 0.1f, w * 1.2f, h * 0.45f, w / 2, h * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
