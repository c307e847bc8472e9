// Stand-in for the JUnion SDK's (cn.jiguang.junion.player.ylplayer) PlayerControl, which no registry serves.
package cn.jiguang.junion.player.ylplayer;

import android.view.Surface;

import java.util.Map;

/** The operations of a video player. */
public interface PlayerControl {

    void setListener(PlayerListener listener);

    void setDataSource(String path);

    void setDataSource(String path, Map<String, String> headers);

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isLooping();

    void setLooping(boolean looping);

    long getCurrentPosition();

    long getDuration();

    void seekTo(long positionMillis);

    void setSurface(Surface surface);

    void setVolume(float left, float right);
}
