/*
 * A player interface that follows MediaPlayer's calls: data source, asynchronous preparation,
 * playback control, seeking, video size, display surface and current position. Its nested listener
 * types receive this interface rather than a concrete player.
 */
package com.obrilor.player;

import android.view.SurfaceHolder;

import java.io.IOException;

public interface IMediaPlayer {
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    boolean isPlaying();

    void start() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void seekTo(int msec) throws IllegalStateException;

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    int getVideoWidth();

    int getVideoHeight();

    void release();
    void reset();
    void stop() throws IllegalStateException;
    void setDisplay(SurfaceHolder sh);
    int getCurrentPosition();

    /**
     * Mirrors MediaPlayer's prepared and error listeners, but the callback receives the
     * IMediaPlayer.
     */
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
