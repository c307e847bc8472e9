// Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) IjkMediaPlayer, which no registry serves; it plays through android.media.MediaPlayer and keeps the short member names its callers use.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * A media player over android.media.MediaPlayer. Listener slots: a prepared, b completion,
 * c buffering, d seek complete, e video size, f error, g info; j the surface holder, l screen-on
 * while playing. Methods: a() isLooping, a(boolean) setLooping, a(Surface) setSurface,
 * a(String, Map) setDataSource, a(int, String, long) setOption, b() pause, c() release, d() start,
 * e() stop, f() applies the screen-on setting.
 */
public class IjkMediaPlayer implements IMediaPlayer {

    private static final String TAG = "tv.danmaku.ijk.media.player.IjkMediaPlayer";

    public OnPreparedListener a;
    public OnCompletionListener b;
    public OnBufferingUpdateListener c;
    public OnSeekCompleteListener d;
    public OnVideoSizeChangedListener e;
    public OnErrorListener f;
    public OnInfoListener g;
    public SurfaceHolder j;
    public boolean l;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Long> options = new HashMap<>();

    /** Loads the native libraries; MediaPlayer needs none, so there is nothing to do. */
    public static void a(IjkLibLoader loader) {
    }

    public IjkMediaPlayer() {
        final IjkMediaPlayer self = this;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (a != null) {
                    a.onPrepared(self);
                }
                // As in ijkplayer, playback starts by itself once prepared unless start-on-prepared is 0.
                Long startOnPrepared = options.get(4 + ":start-on-prepared");
                if (startOnPrepared == null || startOnPrepared != 0L) {
                    d();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                f();
                if (b != null) {
                    b.onCompletion(self);
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (c != null) {
                    c.onBufferingUpdate(self, percent);
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (d != null) {
                    d.onSeekComplete(self);
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (e != null) {
                    // The sample aspect ratio always reaches the listener as 1:1 here, while
                    // ijkplayer passes the numerator and denominator of the video stream.
                    e.onVideoSizeChanged(self, width, height, 1, 1);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                f();
                return f != null && f.onError(self, what, extra);
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return g != null && g.onInfo(self, what, extra);
            }
        });
    }

    /** Whether playback loops. */
    public boolean a() {
        return player.isLooping();
    }

    /** Sets looping. */
    public void a(boolean looping) {
        player.setLooping(looping);
    }

    /** Sets the surface the video is drawn on. */
    public void a(Surface surface) {
        j = null;
        player.setSurface(surface);
        f();
    }

    /** Sets the source; MediaPlayer takes a path or URL here, so the headers are not sent. */
    public void a(String path, Map<String, String> headers) throws java.io.IOException {
        player.setDataSource(path);
    }

    /** Sets a player option (category, name, value); start-on-prepared is the one MediaPlayer can follow. */
    public void a(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void _prepareAsync() {
        player.prepareAsync();
    }

    /** Pauses. */
    public void b() {
        player.pause();
        f();
    }

    /** Releases the player; it can't be used afterwards. */
    public void c() {
        j = null;
        player.release();
    }

    /** Starts or resumes playback. */
    public void d() {
        player.start();
        f();
    }

    /** Stops. */
    public void e() {
        player.stop();
        f();
    }

    /** Keeps the screen on through the surface holder while playing, when asked to. */
    public void f() {
        if (j != null) {
            j.setKeepScreenOn(l && isPlaying());
        }
    }

    public boolean isPlaying() {
        try {
            return player.isPlaying();
        } catch (IllegalStateException ex) {
            Log.w(TAG, "isPlaying in a wrong state", ex);
            return false;
        }
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void seekTo(long positionMillis) {
        player.seekTo((int) positionMillis);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }
}
