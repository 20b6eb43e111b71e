// Stand-in for the JiaoZiVideoPlayer build this project was written against (cn.jzvd): the served
// jiaozivideoplayer versions lack the members the code calls (startVideoFirst, currentState,
// onVideoResume, onVideoPause, SCREEN_WINDOW_NORMAL). A plain player view: it keeps the player
// state the callers read, and decodes nothing.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class Jzvd extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSE = 5;
    public static final int STATE_ERROR = 7;

    /** Orientations used when entering and leaving full screen (the stand-in has no full screen). */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** The player that was started last, until releaseAllVideos. */
    private static WeakReference<Jzvd> currentJzvd;

    public int currentState = STATE_NORMAL;
    public int currentScreen = SCREEN_WINDOW_NORMAL;
    public String url;
    public String title;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.currentScreen = screen;
        this.currentState = STATE_NORMAL;
    }

    /** Starts playback of the url given to setUp; without a url the player goes to the error state. */
    public void startVideoFirst() {
        Jzvd last = currentJzvd == null ? null : currentJzvd.get();
        if (last != null && last != this) {
            last.currentState = STATE_NORMAL;
        }
        currentJzvd = new WeakReference<>(this);
        // Nothing passes through STATE_PREPARING here: the state goes straight to playing or
        // error, whereas the library's player prepares the url first and reports an error only
        // when loading fails.
        currentState = (url == null || url.length() == 0) ? STATE_ERROR : STATE_PLAYING;
    }

    public void onVideoPause() {
        if (currentState == STATE_PLAYING) {
            currentState = STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == STATE_PAUSE) {
            currentState = STATE_PLAYING;
        }
    }

    /**
     * Returns true when the press was used to leave full screen or a small window. The stand-in
     * only plays in the normal window, so there is nothing to leave.
     */
    public static boolean backPress() {
        return false;
    }

    /** Stops the current player and puts it back to its normal state. */
    public static void releaseAllVideos() {
        Jzvd last = currentJzvd == null ? null : currentJzvd.get();
        if (last != null) {
            last.currentState = STATE_NORMAL;
        }
        currentJzvd = null;
    }
}
