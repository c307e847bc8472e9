// Stand-in for Pangle's download library (its download chunk, obfuscated name "b"): a plain record.
package com.ss.android.socialbase.downloader.model;

import java.util.List;

/** One chunk of a download, possibly split into sub-chunks. */
public class b {
    /** Task id. */
    public int a;
    /** Chunk index. */
    public int f;
    /** Sub-chunks, if split. */
    public List<b> i;
    /** Current offset. */
    public long currentOffset;

    /** Sets the current offset. */
    public void a(long offset) {
        this.currentOffset = offset;
    }

    /** Whether the chunk is split into sub-chunks. */
    public boolean e() {
        return i != null && !i.isEmpty();
    }
}
