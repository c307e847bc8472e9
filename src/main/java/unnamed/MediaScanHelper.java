/*
 * Queues file paths and hands them to the Android media scanner, either from a list the caller
 * passes or by draining the pending queue. It also checks whether a media type code is in one of
 * two fixed code sets.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaScanHelper {
    public static final List<String> pendingPaths = new ArrayList<>();

    /**
     * A non-empty list is copied, its paths are removed from pendingPaths and the caller's list is
     * cleared before scanning. Only a null list drains pendingPaths; an empty, non-null list scans
     * nothing and leaves the queue as it is.
     */
    public static void scanFiles(Context context, List<String> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null) {
            if (list.size() > 0) {
                arrayList.addAll(list);
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    setPending((String) it.next(), false);
                }
                list.clear();
            }
        } else if (pendingPaths.size() > 0) {
            arrayList.addAll(pendingPaths);
            pendingPaths.clear();
        }
        if (arrayList.size() <= 0) {
            return;
        }
        try {
            // Both callbacks are null, so no completion is reported, and any exception is only
            // printed.
            MediaScannerConnection.scanFile(context, (String[]) arrayList.toArray(new String[arrayList.size()]), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding skips paths already queued, so each path appears at most once.
     */
    public static void setPending(String str, boolean add) {
        if (add) {
            if (!pendingPaths.contains(str)) {
                pendingPaths.add(str);
            }
        } else if (pendingPaths.contains(str)) {
            pendingPaths.remove(str);
        }
    }

    public static final int[] groupZeroTypes = new int[]{11, 18, 17, 16};
    public static final int[] groupOneTypes = new int[]{6, 11, 7};

    /**
     * Group 0 checks groupZeroTypes and any other group value checks groupOneTypes; code 11 is in
     * both.
     */
    public static boolean isInGroup(int group, int mediaType) {
        if (group == 0) {
            for (int i : groupZeroTypes) {
                if (mediaType == i) {
                    return true;
                }
            }
        } else {
            for (int i : groupOneTypes) {
                if (mediaType == i) {
                    return true;
                }
            }
        }
        return false;
    }

}
