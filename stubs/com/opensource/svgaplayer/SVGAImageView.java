// Stand-in for the SVGA animation player (com.opensource.svgaplayer), which is not served: a
// plain renderer stand-in. Files are read but not rendered; an animation runs for a short fixed
// time and then reports that it finished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    /** How long one run of the stand-in animation lasts. */
    static final long ANIMATION_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private boolean animating;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            animating = false;
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /** Runs for ANIMATION_MILLIS, then calls onFinished. A new start restarts the time. */
    public void startAnimation() {
        handler.removeCallbacks(finish);
        animating = true;
        handler.postDelayed(finish, ANIMATION_MILLIS);
    }

    public void stopAnimation() {
        handler.removeCallbacks(finish);
        animating = false;
    }

    public boolean isAnimating() {
        return animating;
    }
}
