/*
 * Mutable totals shared by the duplicate-file screens. RepeatLoadAction fills them after a scan,
 * and update adds each selection change to them.
 */
package unnamed;

/**
 * Totals of the duplicate-file lists: groups, files and their size, and how many files, groups
 * and bytes are selected.
 */
public class RepeatClearStats {
    public int selectedCount;
    public int selectedGroups;
    public long selectedSize;
    public int groupCount;
    public long fileCount;
    public long repeatSize;

    /** True when there are files and all of them are selected. */
    public boolean isAllSelected() {
        // The fileCount > 0 test keeps an empty result (0 of 0) from reading as all selected.
        return fileCount > 0 && selectedCount == fileCount;
    }

    /** Applies a selection change. */
    public void update(RepeatFileManager.SelectionChange change) {
        // A null change leaves the totals untouched. The fields are added to, so a change must
        // carry differences, not new totals.
        if (change == null) {
            return;
        }
        selectedCount += change.fileCount;
        selectedGroups += change.groupCount;
        selectedSize += change.fileSize;
    }
}
