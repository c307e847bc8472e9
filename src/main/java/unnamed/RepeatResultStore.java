/*
 * Plain mutable record of a pending duplicate-file clean. Nothing here keeps count, size and
 * expectedGroups consistent with keepFirst.
 */
package unnamed;

/**
 * The duplicate-file clean about to run: keep-first mode (every copy but the first of each group
 * goes) or the selected files, and the file count, size and group count it takes.
 */
public class RepeatResultStore {
    public boolean keepFirst;
    public int count;
    public long size;
    public int expectedGroups;

    public boolean isKeepFirst() {
        return keepFirst;
    }
}
