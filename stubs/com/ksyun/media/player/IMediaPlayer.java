// Stand-in for the KSYun live player SDK (com.ksyun.media.player), which is not served: the
// player interface with the listener types the project implements. No decoding.
package com.ksyun.media.player;

public interface IMediaPlayer {

    int MEDIA_ERROR_UNKNOWN = 1;

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
