/*
 * Adapts an IjkMediaPlayer to the PlayerControl interface and relays its callbacks to one
 * PlayerListener. createPlayer builds a fresh player, applies the saved looping flag, runs
 * configure to register this object and set fixed options, then reattaches any saved surface.
 * setDataSource and reset both go through createPlayer, so settings the caller made earlier
 * survive each rebuild. Control calls are wrapped in try/catch, and most failures log, send a
 * local error code to the listener through notifyError and then rebuild the player. The looping
 * and surface fields are remembered copies that outlive any single player instance.
 */
package cn.jiguang.junion.player.ylplayer;

import android.util.Log;
import android.view.Surface;

import cn.jiguang.junion.common.util.LogUtil;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkLibLoader;
import unnamed.StringUtils;

public class IjkPlayer implements PlayerControl, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {
    public final String tag;
    /**
     * Null until the first setDataSource, and replaced by a new instance on every reset, so any
     * outside reference to it goes stale after a reset or an error.
     */
    public IjkMediaPlayer player;
    /**
     * Kept here so createPlayer can apply it to each new player instance.
     */
    public boolean looping;
    public PlayerListener listener;
    /**
     * Kept once set, so a player rebuilt by reset is attached to the same surface. release clears
     * it.
     */
    public Surface surface;

    static {
        // Runs once when the class is loaded, before any instance or player exists.
        IjkMediaPlayer.a((IjkLibLoader) null);
    }

    public IjkPlayer() {
        this.tag = "PLAYER_MP";
        this.looping = false;
    }

    @Override
    public void setDataSource(String var1) {
        // Passes null headers, so the two-argument form does all the creation and reset work.
        this.setDataSource(var1, (Map)null);
    }

    @Override
    public void start() {
        try {
            if (this.player != null) {
                this.player.d();
            }
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk start error:").append(var2.getMessage()).toString());
            // 202 is the local code for a start failure. notifyError also rebuilds the player, so
            // the source has to be set and prepared again afterwards.
            this.notifyError(202, 0);
            var2.printStackTrace();
        }

    }

    @Override
    public void prepareAsync() {
        try {
            // There is no null check. If this is called before setDataSource, the exception is
            // caught and logged, and notifyError then does nothing because there is no player.
            this.player._prepareAsync();
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk prepare error:").append(var2.getMessage()).toString());
            this.notifyError(201, 0);
            var2.printStackTrace();
        }

    }

    @Override
    public boolean isLooping() {
        if (this.player != null) {
            try {
                // Reads the state from the live player, not from the looping field. It answers
                // false when there is no player or the call throws.
                return this.player.a();
            } catch (Exception var2) {
                LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk isLoop error:").append(var2.getMessage()).toString());
                var2.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void pause() {
        try {
            if (this.player != null) {
                // Catches Throwable rather than Exception, so Error subclasses are also logged and
                // reported as code 203.
                this.player.b();
            }
        } catch (Throwable var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk pause error:").append(var2.getMessage()).toString());
            this.notifyError(203, 0);
            var2.printStackTrace();
        }

    }

    @Override
    public void stop() {
        if (this.player != null) {
            try {
                // A failure reports code 205 and rebuilds the player.
                this.player.e();
            } catch (Exception var2) {
                LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk stop error:").append(var2.getMessage()).toString());
                this.notifyError(205, 0);
                var2.printStackTrace();
            }

        }
    }

    @Override
    public void release() {
        if (this.player != null) {
            // Mutes the player, then sets back to null each of the seven fields that configure
            // pointed at this object, before calling c(). The player field itself is not cleared,
            // so a later setDataSource takes the reset path.
            this.player.setVolume(0.0F, 0.0F);
            this.player.a = null;
            this.player.b = null;
            this.player.c = null;
            this.player.d = null;
            this.player.f = null;
            this.player.g = null;
            this.player.e = null;
            this.player.c();
            this.surface = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (this.player != null) {
                // Returns 0 when there is no player or the call throws, which callers cannot tell
                // apart from a real position of zero.
                return this.player.getCurrentPosition();
            }
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk getCurrent error:").append(var2.getMessage()).toString());
            var2.printStackTrace();
        }

        return 0L;
    }

    @Override
    public long getDuration() {
        try {
            if (this.player != null) {
                // Uses the same fallback as getCurrentPosition: 0 when there is no player or on an
                // exception.
                return this.player.getDuration();
            }
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk getDuration error:").append(var2.getMessage()).toString());
            var2.printStackTrace();
        }

        return 0L;
    }

    @Override
    public void reset() {
        try {
            if (this.player != null) {
                // Detaches the surface from the old instance only. The saved surface field is kept
                // so that createPlayer attaches it to the replacement.
                this.player.a((Surface)null);
                this.player.c();
            }
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk reset error:").append(var2.getMessage()).toString());
            var2.printStackTrace();
        }

        // Runs even when the teardown threw or no player existed, so reset always leaves a new
        // player that has no source yet.
        this.createPlayer();
    }

    /**
     * Keeps the order the settings need: looping first, then callbacks and options through
     * configure, then the saved surface, all before setDataSource gives the player a source.
     */
    public void createPlayer() {
        this.player = new IjkMediaPlayer();
        this.player.a(this.looping);
        this.configure();
        if (this.surface != null) {
            this.player.a(this.surface);
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer var1, int var2) {
        if (this.listener != null) {
            // The buffering value is passed through unchanged.
            this.listener.onBufferingUpdate(var2);
        }

    }

    @Override
    public void onCompletion(IMediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onCompletion();
        }

    }

    @Override
    public boolean onError(IMediaPlayer var1, int var2, int var3) {
        if (this.listener != null) {
            this.listener.onError(var2, var3);
        }

        // Always returns true, whether or not a listener is set.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer var1, int var2, int var3) {
        // An info event whose extra value is -1004 goes to the listener's onError instead of
        // onInfo. Every other info event is forwarded as info.
        if (var3 == -1004) {
            if (this.listener != null) {
                this.listener.onError(var2, var3);
            }
        } else if (this.listener != null) {
            this.listener.onInfo(var2, var3);
        }

        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onPrepared();
        }

    }

    @Override
    public void onSeekComplete(IMediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onSeekComplete();
        }

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer var1, int var2, int var3, int var4, int var5) {
        if (this.listener != null) {
            // Multiplies the width by the fourth argument and the height by the fifth, but only
            // when both are nonzero. For example, 640x360 with 4 and 3 becomes 2560x1080. If
            // either is zero, the size passes through unchanged.
            if (var4 != 0 && var5 != 0) {
                var2 *= var4;
            } else {
                var2 *= 1;
            }

            if (var4 != 0 && var5 != 0) {
                var3 *= var5;
            } else {
                var3 *= 1;
            }

            this.listener.onVideoSizeChanged(var2, var3);
        }

    }

    @Override
    public void setDataSource(String var1, Map<String, String> var2) {
        try {
            if (this.player != null) {
                // An existing player is torn down and replaced by reset, and a first call simply
                // creates one, so the source is always set on a fresh instance.
                this.reset();
            } else {
                this.createPlayer();
            }

            this.player.a(var1, var2);
        } catch (Exception var4) {
            // Failures here are only printed: the listener is not told and no error code is sent.
            var4.printStackTrace();
        }
    }

    @Override
    public void setListener(PlayerListener var1) {
        // Holds a single listener, and each call replaces the previous one.
        this.listener = var1;
    }

    public void configure() {
        // Points the new player's callback fields at this object. release sets these same seven
        // fields back to null.
        this.player.a = this;
        this.player.b = this;
        this.player.c = this;
        // 播放时保持屏幕常亮
        if (!this.player.l) {
            if (this.player.j == null) {
                Log.w("tv.danmaku.ijk.media.player.IjkMediaPlayer",
                        "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            this.player.l = true;
            this.player.f();
        }
        this.player.d = this;
        this.player.f = this;
        this.player.g = this;
        this.player.e = this;
        // These options are set on each new instance before it has a source, so every rebuild
        // through reset gets the same list again.
        this.player.a(4, "mediacodec", 1L);
        this.player.a(4, "mediacodec-auto-rotate", 0L);
        this.player.a(4, "mediacodec-handle-resolution-change", 1L);
        this.player.a(4, "opensles", 0L);
        this.player.a(4, "overlay-format", 842225234L);
        this.player.a(4, "framedrop", 3L);
        this.player.a(4, "start-on-prepared", 0L);
        this.player.a(1, "http-detect-range-support", 0L);
        this.player.a(2, "skip_loop_filter", 0L);
        this.player.a(2, "max-buffer-size", 4096L);
        this.player.a(4, "enable-accurate-seek", 1L);
        this.player.a(1, "analyzemaxduration", 100L);
        this.player.a(1, "analyzeduration", 1L);
        this.player.a(1, "probesize", 4096L);
        this.player.a(4, "packet-buffering", 0L);
        this.player.a(1, "reconnect", 0L);
        this.player.a(1, "flush_packets", 1L);
    }

    @Override
    public void seekTo(long var1) {
        if (this.player != null) {
            // Does nothing when no player exists yet.
            this.player.seekTo(var1);
        }

    }

    @Override
    public void setSurface(Surface var1) {
        // Saves the surface before applying it, so a player created later still gets it. Code 208
        // reports a failure to apply it to the current player.
        this.surface = var1;

        try {
            if (this.player != null) {
                this.player.a(var1);
            }
        } catch (Exception var3) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk setSurface error:").append(var3.getMessage()).toString());
            this.notifyError(208, 0);
            var3.printStackTrace();
        }

    }

    @Override
    public void setVolume(float var1, float var2) {
        try {
            if (this.player != null) {
                this.player.setVolume(var1, var2);
            }
        } catch (Exception var4) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk setVolume error:").append(var4.getMessage()).toString());
            this.notifyError(209, 0);
            var4.printStackTrace();
        }

    }

    @Override
    public void setLooping(boolean var1) {
        // Saves the flag first so createPlayer reapplies it after any reset. A failure here is
        // only logged, with no error code sent.
        this.looping = var1;

        try {
            if (this.player != null) {
                this.player.a(var1);
            }
        } catch (Exception var3) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk setLoop error:").append(var3.getMessage()).toString());
            var3.printStackTrace();
        }

    }

    /**
     * Reports a local code to the listener through onError, then calls reset, which drops the
     * failed instance and builds a new one. With no player it does nothing, not even report the
     * error.
     */
    public void notifyError(int var1, int var2) {
        if (this.player != null) {
            this.onError(this.player, var1, var2);
            this.reset();
        }

    }
}
