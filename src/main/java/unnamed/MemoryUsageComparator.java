/*
 * Sorts app package entries by usedMemory, largest first. For example, 300 vs 120 returns -1, so
 * the 300 entry comes earlier; equal usage returns 0. Entries of any other type throw
 * ClassCastException.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.processclear.AppPackageInfo;

import java.util.Comparator;

public class MemoryUsageComparator implements Comparator {
    public MemoryUsageComparator(ProcessClearManager owner) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AppPackageInfo app1 = (AppPackageInfo) o1;
        AppPackageInfo app2 = (AppPackageInfo) o2;
        if (app1.usedMemory > app2.usedMemory) {
            return -1;
        } else if (app1.usedMemory < app2.usedMemory) {
            return 1;
        } else {
            return 0;
        }
    }
}
