/*
 * Holds one Config that carries the title bar settings inherited from NaviStyle plus three
 * resource ids for the scene's backgrounds.
 */
package unnamed;

/**
 * Look of the snow-scene cooling page: title bar values plus the scene's backgrounds.
 */
public class SnowStyle {
    public final Config config;

    public SnowStyle(Config config) {
        this.config = config;
    }

    public static class Config extends NaviStyle {
        public int snowBgRes;
        public int leftNumBgRes;
        public int mountainBgRes;
    }
}
