/*
 * Plays one local video file in a TextureView with MediaPlayer and sets the view's height to match
 * the video's aspect ratio. initMaterial must run first, because it installs the surface and
 * player listeners and starts asynchronous preparation. start may come before or after preparation
 * ends. The public methods and the listeners share the flags sourceSet, prepared and
 * startRequested, and these decide whether playback begins at once or when onPrepared fires. The
 * surface listener pauses playback when the view's surface goes away and restarts it when a new
 * one arrives, and pauses, resumes, errors and completion are passed on to the callback.
 */
package com.obrilor.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.IOException;

public class ADPlayerHelper {

    /**
     * Receives playback events: pause and resume come from the public methods and the surface
     * listener, and error and completion come from the player listeners.
     */
    public interface ADPlayerHelperCallback {
        void onVideoPause();
        void onVideoResume();
        void onVideoComplete();
        void onVideoError();
    }

    public TextureView textureView;
    public MediaPlayer mediaPlayer = new MediaPlayer();
    public ADPlayerHelperCallback callback;
    public ViewGroup container;

    public boolean sourceSet = false;
    public boolean prepared = false;
    public boolean startRequested = false;
    /**
     * Volume for both channels; 0 means muted, and unMute sets 0.5.
     */
    public float volume = 0;

    /**
     * Filled from the player in onPrepared; while it is still 0, applyAspectRatio returns without
     * changing the layout.
     */
    public int videoHeight = 0;
    public int videoWidth = 0;

    public int viewHeight = 0;
    public int viewWidth = 0;

    public ADPlayerHelper(TextureView textureView, ViewGroup container, ADPlayerHelperCallback callback) {
        this.textureView = textureView;
        this.container = container;
        this.callback = callback;
    }

    /**
     * True while the TextureView has no surface: from the start until onSurfaceTextureAvailable,
     * and again after the surface is destroyed.
     */
    public boolean surfaceReleased = true;
    /**
     * The listeners and the volume are applied before prepareAsync, so the prepared callback and
     * the muted state are already in place when preparation completes.
     */
    public void initMaterial(String localPath) {
        textureView.setVisibility(View.VISIBLE);
        textureView.setSurfaceTextureListener(surfaceListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setVolume(volume, volume);
        try {
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
        sourceSet = true;
    }

    public boolean isMute() {
        return volume == 0;
    }

    public void mute() {
        volume = 0f;
        mediaPlayer.setVolume(volume, volume);
    }

    /**
     * Stores the new view size and refits the height to the new width; before preparation the zero
     * video size makes this do nothing.
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewHeight = h;
        viewWidth = w;
        applyAspectRatio(videoWidth, videoHeight, w, h);
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        callback.onVideoPause();
    }

    public void resume() {
        // Restarts the player only if it is prepared, a start was requested and it is not already
        // playing; the callback is told in every case.
        if (mediaPlayer != null && prepared && startRequested && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        callback.onVideoResume();
    }

    public void start() {
        // Calls made before initMaterial, and repeated calls before stop, are ignored. A prepared
        // player restarts from the beginning; otherwise setting startRequested is enough for
        // onPrepared to start playback.
        if (!sourceSet || startRequested) {
            return;
        }
        if (prepared) {
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
        }
        startRequested = true;
    }

    public void stop() {
        if (startRequested) {
            if (prepared) {
                // Pauses rather than stopping the MediaPlayer, so the player stays prepared and a
                // later start can seek to 0 and play again without preparing anew.
                mediaPlayer.pause();
            }
            startRequested = false;
        }
    }

    /**
     * Frees the player's decoder once the helper is done with, when its ad finishes or its screen
     * closes. The helper cannot be started again afterwards; pause and resume then only tell the
     * callback.
     */
    public void release() {
        mediaPlayer.release();
        mediaPlayer = null;
        sourceSet = false;
        prepared = false;
    }

    public void unMute() {
        volume = 0.5f;
        mediaPlayer.setVolume(volume, volume);
    }

    // --------- SurfaceTextureListener ----------
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {

        // Set when the surface is destroyed during playback, so playback restarts as soon as a new
        // surface becomes available.
        public boolean resumePending = false;

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            surfaceReleased = false;
            mediaPlayer.setSurface(new Surface(surface));
            if(resumePending){
                mediaPlayer.start();
                resumePending = false;
                callback.onVideoResume();
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            surfaceReleased = true;
            // Any exception the player throws here is swallowed, so the method still reports the
            // texture as releasable.
            try{
                if(mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    resumePending = true;
                    callback.onVideoPause();
                }

            }catch (Exception e){

            }
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    // --------- MediaPlayer Listeners ----------
    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            // The view is resized before playback begins, and a start requested earlier takes
            // effect only here.
            updateVideoSize();
            if (startRequested) {
                mediaPlayer.start();
            }
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public  boolean onError(MediaPlayer mp, int what, int extra) {
            if(callback != null) {
                callback.onVideoError();
            }
            // Returning false leaves the error unhandled, so MediaPlayer also calls the completion
            // listener and the callback receives onVideoError followed by onVideoComplete.
            return  false;
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(callback != null) {
                callback.onVideoComplete();
            }
        }
    };

    // --------- Helper Methods ----------
    private void updateVideoSize() {
        videoHeight = mediaPlayer.getVideoHeight();
        videoWidth = mediaPlayer.getVideoWidth();
        applyAspectRatio(videoWidth, videoHeight, container.getWidth(), container.getHeight());
    }

    // Sets the view height so the video keeps its aspect ratio at the given width.
    private void applyAspectRatio(int vWidth, int vHeight, int cWidth, int cHeight) {
        if (vWidth == 0 || vHeight == 0) return;

        int containerW = cWidth;
        // Height is width times video height divided by video width, in integer arithmetic: a
        // 1920x1080 video in a container 1080 pixels wide gives 1080 * 1080 / 1920 = 607.
        int containerH = containerW * vHeight / vWidth;

        ViewGroup.LayoutParams lp = textureView.getLayoutParams();
        lp.height = containerH;

        // If a layout pass is running or an ancestor has one pending, the request is posted to the
        // view's message queue so it runs after that pass.
        if (isLayoutIdle(textureView)) {
            textureView.requestLayout();
        } else {
            textureView.post(new Runnable() {
                @Override
                public void run() {
                    textureView.requestLayout();
                }
            });
        }
    }

    // True when a layout request can be issued directly rather than posted.
    public boolean isLayoutIdle(View view) {
        // Outside a layout pass, the view counts as idle only if no ancestor up the parent chain
        // has a layout pending; inside one, only if the view itself has none pending.
        if (!view.isInLayout()) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                if (parent.isLayoutRequested()) {
                    return false;
                }
                parent = parent.getParent();
            }
            return true;
        } else {
            return !view.isLayoutRequested();
        }
    }
}
