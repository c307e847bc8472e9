// Stand-in for the JUnion SDK's (cn.jiguang.junion.player.ylplayer) PlayerListener, which no registry serves.
package cn.jiguang.junion.player.ylplayer;

/** Told about a video player's events. */
public interface PlayerListener {

    void onPrepared();

    void onCompletion();

    void onBufferingUpdate(int percent);

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height);

    void onError(int what, int extra);

    void onInfo(int what, int extra);
}
