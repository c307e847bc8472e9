/*
 * Serializable record of a download or awake task: identity, file location, source URL and md5,
 * tags, segments and header, plus started, finished, failed and cancelled flags, with the runtime
 * task left out of serialization.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * 下载任务
 */
public class DownloadTask implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * class changes.
     */
    public static final long serialVersionUID = -4516997469709494261L;
    public String id;
    public String path;
    public String icon;
    /**
     * Defaults to "download", so isDownloadType is true until type is changed; both type checks
     * ignore case, so "AWAKE" also counts as awake.
     */
    public String type = "download";
    public List<String> tags;
    public List<Segment> items;
    public Header info;
    public String url;
    public String md5;
    public String name;
    public String version;
    /**
     * Marked transient, so it is null after deserialization.
     */
    public transient TaskRuntime task;
    public boolean started = false;
    public boolean finished = false;
    public boolean failed = false;
    public boolean cancelled = false;

    public boolean isDownloadType() {
        return "download".equalsIgnoreCase(type);
    }

    public boolean isAwakeType() {
        return "awake".equalsIgnoreCase(type);
    }

    public static class Header implements Serializable {
        public String key;
    }

    public static class Segment implements Serializable {
        public static class Origin implements Serializable {
            public String host;
        }

        public String label;
        public Origin origin;
        public int index;
    }

}
