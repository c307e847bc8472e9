/*
 * Adapts the Android MediaPlayer to the same PlayerControl interface and forwards its callbacks to
 * one PlayerListener. createPlayer makes a MediaPlayer, applies the saved looping flag, registers
 * callbacks through setListeners, then attaches the saved surface. setDataSource creates a player
 * on first use and otherwise reuses the existing one after MediaPlayer.reset. Control failures are
 * logged, and most are also reported with a local code through notifyError, which then resets the
 * player. release stops playback if needed, removes every callback and nulls the player, so the
 * next setDataSource builds a new one.
 */
package cn.jiguang.junion.player.ylplayer;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import cn.jiguang.junion.common.util.ContextUtil;
import cn.jiguang.junion.common.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;

public class SystemPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener, PlayerControl {

    public final String tag;
    public Surface surface;
    /**
     * Stays the same instance across reset and error handling. It is only replaced after release
     * has nulled it.
     */
    public MediaPlayer player;
    /**
     * Kept here so createPlayer can apply it to a player built after release.
     */
    public boolean looping;
    public PlayerListener listener;

    public SystemPlayer() {
        this.tag = "PLAYER_MP";
        this.looping = false;
    }

    /**
     * Called once per new MediaPlayer from createPlayer. It registers this object for all seven
     * callback types and keeps the screen on during playback.
     */
    private void setListeners() {
        this.player.setAudioStreamType(3);
        this.player.setOnPreparedListener(this);
        this.player.setOnCompletionListener(this);
        this.player.setOnBufferingUpdateListener(this);
        this.player.setScreenOnWhilePlaying(true);
        this.player.setOnSeekCompleteListener(this);
        this.player.setOnErrorListener(this);
        this.player.setOnInfoListener(this);
        this.player.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setListener(PlayerListener var1) {
        this.listener = var1;
    }

    @Override
    public void start() {
        try {
            if (this.player != null) {
                this.player.start();
            }
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("player start error:").append(var2.getMessage()).toString());
            // 202 is the local start-failure code. Here notifyError resets the same MediaPlayer,
            // so a new source must be set before playing again.
            this.notifyError(202, 0);
            var2.printStackTrace();
        }

    }

    @Override
    public void prepareAsync() {
        try {
            // There is no null check. If this is called before setDataSource, the exception is
            // caught and logged, and notifyError does nothing because there is no player.
            this.player.prepareAsync();
        } catch (Exception var2) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("player prepare error:").append(var2.getMessage()).toString());
            this.notifyError(201, 0);
            var2.printStackTrace();
        }

    }

    @Override
    public boolean isLooping() {
        if (this.player != null) {
            try {
                // Reads the live player state. It answers false when there is no player or the
                // call throws.
                return this.player.isLooping();
            } catch (Exception var2) {
                LogUtil.e("PLAYER_MP", StringUtils.newBuilder("player isLoop error:").append(var2.getMessage()).toString());
                var2.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public void pause() {
        try {
            if (this.player != null) {
                // Catches Throwable, so Error subclasses are also reported as code 203.
                this.player.pause();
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
                this.player.stop();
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
            // Stops only while playing, then removes all seven callbacks before release so none
            // reach the listener after teardown. It nulls the player so setDataSource builds a new
            // one.
            if (this.isPlaying()) {
                this.player.stop();
            }

            this.player.setOnPreparedListener(null);
            this.player.setOnCompletionListener(null);
            this.player.setOnBufferingUpdateListener(null);
            this.player.setOnSeekCompleteListener(null);
            this.player.setOnErrorListener(null);
            this.player.setOnInfoListener(null);
            this.player.setOnVideoSizeChangedListener(null);
            this.player.release();
            this.player = null;
            this.surface = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        try {
            if (this.player != null) {
                // MediaPlayer returns an int, which is widened to long here. It returns 0 when
                // there is no player or the call throws.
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
        if (this.player != null) {
            // Unlike IjkPlayer.reset, this keeps the same MediaPlayer and does not create a new
            // one.
            this.player.reset();
        }

    }

    /**
     * Follows the same order as in IjkPlayer: looping, then callbacks, then the saved surface, all
     * before any data source is set.
     */
    public void createPlayer() {
        this.player = new MediaPlayer();
        this.player.setLooping(this.looping);
        this.setListeners();
        if (this.surface != null) {
            this.player.setSurface(this.surface);
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer var1, int var2) {
        if (this.listener != null) {
            this.listener.onBufferingUpdate(var2);
        }

    }

    @Override
    public void onCompletion(MediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onCompletion();
        }

    }

    @Override
    public boolean onError(MediaPlayer var1, int var2, int var3) {
        // An error with what -38 and extra 0 is swallowed without reaching the listener. Every
        // other error is forwarded, and both paths return true.
        if (var2 == -38 && var3 == 0) {
            return true;
        } else {
            if (this.listener != null) {
                this.listener.onError(var2, var3);
            }

            return true;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer var1, int var2, int var3) {
        // An info event with extra -1004 is sent to the listener's onError, and all others go to
        // onInfo.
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
    public void onPrepared(MediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onPrepared();
        }

    }

    @Override
    public void onSeekComplete(MediaPlayer var1) {
        if (this.listener != null) {
            this.listener.onSeekComplete();
        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer var1, int var2, int var3) {
        if (this.listener != null) {
            // The size is passed through as reported, with no scaling as in IjkPlayer.
            this.listener.onVideoSizeChanged(var2, var3);
        }

    }

    @Override
    public void setDataSource(String var1) {
        this.setDataSource(var1, (Map)null);
    }

    @Override
    public void setDataSource(String var1, Map<String, String> var2) {
        try {
            if (this.player != null) {
                this.reset();
            } else {
                this.createPlayer();
            }

            // When no headers are given, a new map is used. A Range header asking for bytes from 0
            // onward is then added, and if the caller supplied a map, it is written into that map.
            Uri var3 = Uri.parse(var1);
            if (var2 == null) {
                var2 = new HashMap();
            }

            ((Map)var2).put("Range", "bytes=0-");
            this.player.setDataSource(ContextUtil.getContext(), var3, (Map)var2);
            this.player.setDataSource(var1);
        } catch (Exception var4) {
            // Any failure is only printed: the listener gets no error and no code is sent.
            var4.printStackTrace();
        }

    }

    public boolean isPlaying() {
        try {
            // Answers false with no player, and also when isPlaying throws, for example in a state
            // where the call is not allowed.
            return this.player == null ? false : this.player.isPlaying();
        } catch (Exception var1) {
            return false;
        }
    }

    @Override
    public void seekTo(long var1) {
        try {
            if (this.player != null) {
                // The long position is narrowed to int because MediaPlayer.seekTo takes an int.
                // Only IllegalStateException is caught.
                this.player.seekTo((int)var1);
            }
        } catch (IllegalStateException var4) {
            var4.printStackTrace();
        }

    }

    @Override
    public void setSurface(Surface var1) {
        // Saves the surface first so a player made by createPlayer after release still gets it.
        // Code 208 reports a failure to apply it.
        this.surface = var1;

        try {
            if (this.player != null) {
                this.player.setSurface(var1);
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
        // Saves the flag so a later createPlayer reapplies it. A failure is only logged.
        this.looping = var1;

        try {
            if (this.player != null) {
                this.player.setLooping(var1);
            }
        } catch (Exception var3) {
            LogUtil.e("PLAYER_MP", StringUtils.newBuilder("ijk setLoop error:").append(var3.getMessage()).toString());
            var3.printStackTrace();
        }

    }

    /**
     * Reports the code through onError, then resets the same MediaPlayer, so a new setDataSource
     * is needed before it can play again. With no player nothing is reported.
     */
    public void notifyError(int var1, int var2) {
        if (this.player != null) {
            this.onError(this.player, var1, var2);
            this.reset();
        }

    }
}
