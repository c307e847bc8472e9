/*
 * Extends DownloadTask with what a trial task needs: the package to install, the install and
 * tracking flags, the keys its steps are tracked under, and its entry links. It also carries the
 * fields of an offer loaded from the ad network. of() turns whatever an intent extra holds into an
 * instance, reusing an existing one or copying a plain DownloadTask and deriving the package, keys
 * and single entry from it. The nested Entry, Link, TaskAdInfo and IconSet types are Serializable,
 * so the whole task can be serialized together with its parent fields.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A red-envelope trial task: the download task it comes from plus the app to install (packageName),
 * where it opens (entries), how far the user got and the keys its steps are tracked under.
 */
public class LuckyMoneyPart extends DownloadTask {
    /**
     * A fixed UID keeps serialized tasks readable after compatible changes to the class's fields.
     */
    public static final long serialVersionUID = 1L;

    public String packageName;
    public boolean installed;
    public boolean installTracked;
    public boolean pendingReveal;
    public boolean skipTracking;
    public String installTrackKey;
    public String downloadTrackKey;
    /**
     * Starts empty, so code reading entries never meets null unless it is reassigned.
     */
    public List<Entry> entries = new ArrayList<>();

    /** One place the task opens. */
    public static class Entry implements Serializable {
        public Link link;
    }

    /** Address of an entry: an apk download or a deep link. */
    public static class Link implements Serializable {
        public String url;

        public Link(String url) {
            this.url = url;
        }
    }

    /**
     * The task an intent extra holds: the same object when it already is one, built from a plain
     * DownloadTask (its version is the package, its url the entry), or null.
     */
    public static LuckyMoneyPart of(Serializable extra) {
        // A null extra gives null through the cast, and an existing task is returned as the same
        // object, not a copy.
        if (extra instanceof LuckyMoneyPart || extra == null) {
            return (LuckyMoneyPart) extra;
        }
        // Any other Serializable type, such as a String extra, yields null.
        if (!(extra instanceof DownloadTask)) {
            return null;
        }
        DownloadTask task = (DownloadTask) extra;
        LuckyMoneyPart part = new LuckyMoneyPart();
        // Fields are assigned one by one, so reference values such as tags, items and info are
        // shared with the source task rather than copied.
        part.id = task.id;
        part.path = task.path;
        part.icon = task.icon;
        part.type = task.type;
        part.tags = task.tags;
        part.items = task.items;
        part.info = task.info;
        part.url = task.url;
        part.md5 = task.md5;
        part.name = task.name;
        part.version = task.version;
        part.task = task.task;
        part.started = task.started;
        part.finished = task.finished;
        part.failed = task.failed;
        part.cancelled = task.cancelled;
        // The source's version field is taken as the package name; both tracking keys reuse the
        // task id.
        part.packageName = task.version;
        part.installTrackKey = task.id;
        part.downloadTrackKey = task.id;
        // A task with an empty or null url gets no entry, so entries stays empty.
        if (!TextUtils.isEmpty(task.url)) {
            Entry entry = new Entry();
            entry.link = new Link(task.url);
            part.entries.add(entry);
        }
        return part;
    }

    /** The task opens an app through a deep link instead of downloading it. */
    public boolean isDeepLinkTask() {
        // isDeepLinkTask and isPullLive are the same test, as are isDownloadable and isDownload;
        // each pair asks the parent for the same type.
        return isAwakeType();
    }

    public boolean isDownloadable() {
        return isDownloadType();
    }

    /* Fields of an app offered by the own ad network (zlhd), as AdSdkConstants.loadAppParts fills them. */
    public String appName;
    public String category;
    public String description;
    public String tagline;
    public String downloadFinishUrl;
    public String downloadStartUrl;
    public String installFinishUrl;
    public List<String> imprUrls;
    public List<TaskAdInfo> apks;
    public IconSet icons;

    /** The offer downloads an apk. */
    public boolean isDownload() {
        return isDownloadType();
    }

    /** The offer wakes up an installed app. */
    public boolean isPullLive() {
        return isAwakeType();
    }

    /** One apk of an offer. */
    public static class TaskAdInfo implements Serializable {
        public int size;
        public String md5;
        public String versionName;
        public TaskAdItem download;

        /** Where the apk is downloaded from. */
        public static class TaskAdItem implements Serializable {
            public String url;
        }
    }

    /** Icon addresses of an offer. */
    public static class IconSet implements Serializable {
        public String px100;
    }
}
