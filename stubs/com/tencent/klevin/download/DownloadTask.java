// Stand-in for the Klevin ad SDK (DownloadTask, one SDK download: ad videos and advertised APKs).
package com.tencent.klevin.download;

import java.util.Map;

/** One download: where it is saved and the ad data it belongs to (extras such as "requestId"). */
public class DownloadTask {
    /** Also the id of the task's notification. */
    public int id;
    public String dirPath;
    public String fileName;
    public Map<String, String> extras;

    /** The saved file's path. */
    public String getPath() {
        return dirPath + "/" + fileName;
    }
}
