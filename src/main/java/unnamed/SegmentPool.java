package unnamed;

public final class SegmentPool {
    /** The maximum number of bytes to pool. */
    static final long MAX_SIZE = 64 * 1024; // 64 KiB.

    /** Singly-linked list of segments. */
    public static Segment head;

    /** Total bytes in this pool. */
    public static long byteCount;

    /**
     * Every segment is counted as 8192 bytes, so the pool holds at most 8 segments (65536 / 8192).
     * A pooled segment is unlinked before it is returned.
     */
    public static Segment obtain() {
        synchronized (SegmentPool.class) {
            if (head != null) {
                Segment result = head;
                head = result.next;
                result.next = null;
                byteCount -= 8192L;
                return result;
            }
        }
        // Allocation happens outside the lock.
        return new Segment(); // Pool is empty.
    }

    public static void recycle(Segment segment) {
        // Only detached segments may be recycled; one still linked either way throws.
        if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
        if (segment.shared) return; // This segment cannot be recycled.
        synchronized (SegmentPool.class) {
            if (byteCount + 8192L > MAX_SIZE) return; // Pool is full.
            byteCount += 8192L;
            segment.next = head;
            // pos and limit are reset so a reused segment starts empty.
            segment.pos = segment.limit = 0;
            head = segment;
        }
    }
}
