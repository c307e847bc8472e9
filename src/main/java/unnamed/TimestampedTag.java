/*
 * Pairs a tag with the wall-clock time, in milliseconds, at which create built it.
 */
package unnamed;

public class TimestampedTag {

    public long   createdAt;
    public String tag;

    public static TimestampedTag create(String tag) {
        TimestampedTag instance = new TimestampedTag();
        instance.tag = tag;
        instance.createdAt = System.currentTimeMillis();
        return instance;
    }
}
