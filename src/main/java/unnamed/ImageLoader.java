/*
 * Holds an image loader's config and a time source; the constructor keeps only the config and
 * leaves timeSource null.
 */
package unnamed;

public class ImageLoader {

    public static ImageLoader instance;

    public final Config config;

    public TimeSource timeSource;

    public static class Config {
        public TimeSource timeSource;
    }

    public interface TimeSource {
        long getTimeMillis();
    }
    
    public ImageLoader(Config config, ConfigSource configSource) {
        this.config = config;
    }

}
