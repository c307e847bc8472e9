package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a memory scan: the apps found and the memory the unlocked ones hold.
 */
public class CleanResult {
    public List<AppInfo> apps = new ArrayList<>();
    /** Memory in bytes held by the apps that are not locked. */
    public long releasableMemory;

    public void setAppList(List<AppInfo> list) {
        apps = list != null ? list : new ArrayList<AppInfo>();
        refresh();
    }

    public int getAppCount() {
        return apps.size();
    }

    public AppInfo getApp(int index) {
        return index >= 0 && index < apps.size() ? apps.get(index) : null;
    }

    /** Number of apps that will be stopped (not locked). */
    public int getSelectedCount() {
        int count = 0;
        for (AppInfo info : apps) {
            if (!info.locked) {
                count++;
            }
        }
        return count;
    }

    /** Recomputes releasableMemory after a lock state changed. */
    public void refresh() {
        long memory = 0;
        for (AppInfo info : apps) {
            if (!info.locked) {
                memory += info.memory;
            }
        }
        releasableMemory = memory;
    }
}
