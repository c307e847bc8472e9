/*
 * Pool of buffer segments built from two queues. obtain hands out reused or new segments up to a
 * cap, and offer returns segments for obtain to reuse. release queues segments for take. Each
 * queue is a singly linked list guarded by its own lock, and shutdown wakes every waiter so it
 * throws.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * 缓冲段池
 */
public class SegmentPool2 implements SegmentConsumer {

    public final Object obtainLock = new Object();
    public final Object readLock = new Object();
    public Segment obtainHead;
    public Segment obtainTail;
    public Segment readHead;
    public Segment readTail;

    /**
     * Segments that take has already detached from the read queue. Only take reads or changes this
     * field, and it does so outside any lock.
     */
    public Segment freeHead;

    /**
     * Counts the segments obtain has created. It never decreases, so at most maxCount segments are
     * ever created.
     */
    public int allocatedCount;

    public final int segmentSize;

    public final int maxCount;

    public volatile boolean closed;

    /**
     * Values below the floors are raised. For example, new SegmentPool2(10, 4096) gets maxCount 64
     * and segmentSize 8192.
     */
    public SegmentPool2(int maxCount, int segmentSize) {
        if (segmentSize < 8192) {
            segmentSize = 8192;
        }
        this.maxCount = maxCount < 64 ? 64 : maxCount;
        this.segmentSize = segmentSize;
    }

    @NonNull
    public Segment take() throws com.ss.android.socialbase.downloader.f.p, InterruptedException {
        Segment result = freeHead;
        if (result != null) {
            freeHead = result.next;
            result.next = null;
            return result;
        }
        synchronized (readLock) {
            // take waits until release queues a segment. Closure is checked only when the queue is
            // empty, so queued segments are still drained after shutdown.
            do {
                if (readHead != null) {
                    break;
                }
                if (closed) {
                    throw new com.ss.android.socialbase.downloader.f.p("read");
                }
                readLock.wait();
            } while (true);
            // The whole read queue is taken at once. Its head is returned, and the rest becomes
            // the free chain for later calls.
            freeHead = readHead.next;
            readHead.next = null;
            result = readHead;
            readTail = null;
            readHead = null;
            return result;
        }
    }

    public void offer(@NonNull Segment segment) {
        synchronized (obtainLock) {
            if (obtainTail == null) {
                obtainHead = segment;
                obtainTail = segment;
            } else {
                obtainTail.next = segment;
                obtainTail = segment;
            }
            obtainLock.notify();
        }
    }

    /**
     * 将缓冲段交给读取队列
     *
     * @param segment
     */
    @Override
    public void release(@NonNull Segment segment) {
        synchronized (readLock) {
            // Only a release into an empty queue notifies, because take waits only while readHead
            // is null.
            if (readTail == null) {
                readTail = segment;
                readHead = segment;
                readLock.notify();
            } else {
                readTail.next = segment;
                readTail = segment;
            }
        }
    }

    public void shutdown() {
        // closed is set before the waiters are woken, so every woken waiter sees it and throws.
        closed = true;
        synchronized (obtainLock) {
            obtainLock.notifyAll();
        }
        synchronized (readLock) {
            readLock.notifyAll();
        }
    }

    @NonNull
    public Segment obtain() throws com.ss.android.socialbase.downloader.f.p, InterruptedException {
        synchronized (obtainLock) {
            if (closed) {
                throw new com.ss.android.socialbase.downloader.f.p("obtain");
            }
            Segment result;
            do {
                result = obtainHead;
                if (result != null) {
                    break;
                }
                // When nothing is available for reuse, a new segment is created while the count is
                // under maxCount. At the cap, obtain blocks until offer or shutdown.
                if (allocatedCount < maxCount) {
                    ++allocatedCount;
                    return new Segment(segmentSize);
                }
                obtainLock.wait();
                if (closed) {
                    throw new com.ss.android.socialbase.downloader.f.p("obtain");
                }
            } while (true);
            obtainHead = result.next;
            if (result == obtainTail) {
                obtainTail = null;
            }
            result.next = null;
            return result;
        }
    }

}
