/*
 * Holds the broadcast receiver of a running app update download.
 */
package unnamed;

import android.content.BroadcastReceiver;

/**
 * A running download of the app update; receiver is registered while it runs.
 */
public class DownloadTask2 {
    public BroadcastReceiver receiver;
}
