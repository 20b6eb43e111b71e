// Stand-in for the KSYun live player SDK (com.ksyun.media.player), which is not served: a plain
// player view. It keeps the player state and calls the listeners as the caller expects
// (onPrepared after prepareAsync, posted on the main looper), but decodes no stream, so the video
// size stays 0 and nothing is drawn.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_RELEASED = 7;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int state = STATE_IDLE;
    private String dataSource;
    private boolean screenOnWhilePlaying;
    private int videoScalingMode;
    private int prepareTimeout;
    private int readTimeout;
    private float bufferTimeMax;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    public KSYTextureView(Context context) {
        this(context, null);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        if (state == STATE_RELEASED) {
            throw new IllegalStateException("player released");
        }
        if (path == null || path.length() == 0) {
            throw new IOException("no data source");
        }
        dataSource = path;
        state = STATE_INITIALIZED;
    }

    /** Reports onPrepared on the main looper; without a data source it reports an error instead. */
    public void prepareAsync() {
        if (state == STATE_RELEASED) {
            return;
        }
        final boolean ok = dataSource != null;
        state = ok ? STATE_PREPARING : STATE_IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    state = STATE_PREPARED;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared(KSYTextureView.this);
                    }
                } else if (onErrorListener != null) {
                    onErrorListener.onError(KSYTextureView.this, MEDIA_ERROR_UNKNOWN, 0);
                }
            }
        });
    }

    public void start() {
        if (state == STATE_PREPARED || state == STATE_PAUSED || state == STATE_STARTED) {
            state = STATE_STARTED;
            setKeepScreenOn(screenOnWhilePlaying);
        }
    }

    public void pause() {
        if (state == STATE_STARTED) {
            state = STATE_PAUSED;
            setKeepScreenOn(false);
        }
    }

    public void stop() {
        if (state != STATE_RELEASED) {
            state = STATE_STOPPED;
            setKeepScreenOn(false);
        }
    }

    /** Back to idle: the data source is forgotten and pending callbacks are dropped. */
    public void reset() {
        if (state == STATE_RELEASED) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
        dataSource = null;
        state = STATE_IDLE;
        setKeepScreenOn(false);
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        dataSource = null;
        state = STATE_RELEASED;
        setKeepScreenOn(false);
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onVideoSizeChangedListener = null;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** No stream is decoded, so the size is unknown (0). */
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        setKeepScreenOn(screenOn && state == STATE_STARTED);
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        this.prepareTimeout = prepareTimeout;
        this.readTimeout = readTimeout;
    }

    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
