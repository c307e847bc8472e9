// Stand-in for ijkplayer's (tv.danmaku.ijk.media.player) IjkLibLoader, which no registry serves.
package tv.danmaku.ijk.media.player;

/** Loads the player's native libraries. */
public interface IjkLibLoader {

    void loadLibrary(String libName);
}
