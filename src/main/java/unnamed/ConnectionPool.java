/*
 * Keeps idle HTTP connections for reuse and evicts them on a background loop. cleanupRunnable
 * calls cleanup repeatedly and sleeps on the pool's own monitor for the delay cleanup returns.
 * cleanup counts in-use and idle connections through pruneAndCountAllocations, which also drops
 * allocations whose calls were garbage-collected without being closed. All access to the
 * connections deque is guarded by synchronizing on the pool.
 */
package unnamed;

import java.lang.ref.Reference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ConnectionPool {
    static final boolean assertionsOff = !ConnectionPool.class.desiredAssertionStatus();
    /**
     * With zero core threads and a SynchronousQueue, each submitted task is handed straight to a
     * free thread or a new one, and threads idle for 60 seconds end.
     */
    public static final Executor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue(), Util2.threadFactory("OkHttp ConnectionPool", true));
    public final Runnable cleanupRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                // -1 ends the loop, 0 runs cleanup again at once, and a positive value is split
                // for Object.wait; 1,500,000 ns becomes wait(1, 500000).
                long waitNanos = ConnectionPool.this.cleanup(System.nanoTime());
                if (waitNanos == -1) {
                    return;
                }
                if (waitNanos > 0) {
                    long waitMillis = waitNanos / 1000000;
                    waitNanos -= 1000000 * waitMillis;
                    // wait must be called while holding the pool's monitor, and it releases that
                    // monitor during the sleep.
                    synchronized (ConnectionPool.this) {
                        try {
                            ConnectionPool.this.wait(waitMillis, (int) waitNanos);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
    };
    public boolean cleanupRunning;
    public final Deque<RealConnection> connections = new ArrayDeque();
    public final int maxIdleConnections;
    public final long keepAliveDurationNs;
    public final RouteDatabase routeDatabase = new RouteDatabase();

    public ConnectionPool() {
        this.maxIdleConnections = 5;
        this.keepAliveDurationNs = TimeUnit.MINUTES.toNanos(5L);
    }

    /**
     * Evicts the longest idle connection if needed and returns the nanoseconds until the next
     * cleanup, 0 to run again at once, or -1 when there is nothing left to clean.
     */
    public long cleanup(long now) {
        RealConnection longestIdleConnection;
        synchronized (this) {
            longestIdleConnection = null;
            // Starting at Long.MIN_VALUE makes the first idle connection become the candidate.
            long longestIdleDurationNs = Long.MIN_VALUE;
            int idleConnectionCount = 0;
            int inUseConnectionCount = 0;
            for (RealConnection connection : this.connections) {
                if (pruneAndCountAllocations(connection, now) > 0) {
                    inUseConnectionCount++;
                    continue;
                }
                idleConnectionCount++;
                long idleDurationNs = now - connection.idleAtNanos;
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleConnection = connection;
                    longestIdleDurationNs = idleDurationNs;
                }
            }
            // Nothing is evicted while the longest idle time is under the keep-alive and the idle
            // count is within the limit. With a 300 s keep-alive and a longest idle time of 120 s,
            // the loop sleeps 180 s.
            if (longestIdleDurationNs < this.keepAliveDurationNs && idleConnectionCount <= this.maxIdleConnections) {
                if (idleConnectionCount > 0) {
                    return this.keepAliveDurationNs - longestIdleDurationNs;
                }
                if (inUseConnectionCount > 0) {
                    return this.keepAliveDurationNs;
                }
                // Clearing the flag when the pool is empty marks the loop as finished.
                this.cleanupRunning = false;
                return -1L;
            }
            this.connections.remove(longestIdleConnection);
        }
        // The evicted socket is closed after the lock is released, and returning 0 makes the loop
        // look for the next eviction right away.
        Util2.closeQuietly(longestIdleConnection.socket);
        return 0L;
    }

    /**
     * Returns the number of live allocations on the connection. The index advances only past live
     * references because remove shifts later elements down. Each collected reference is logged as
     * a leak and stops new exchanges on the connection. When the last one goes, idleAtNanos is
     * backdated by the keep-alive so the next cleanup evicts the connection.
     */
    public final int pruneAndCountAllocations(RealConnection connection, long now) {
        List<Reference<Call2>> references = connection.allocations;
        int i = 0;
        while (i < references.size()) {
            Reference<Call2> reference = references.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                Call2.CallReference callReference = (Call2.CallReference) reference;
                String message = TextFormatter.newBuilder("A connection to ").append(connection.route.address.url).append(" was leaked. Did you forget to close a response body?").toString();
                Logger2.logger.logCloseableLeak(message, callReference.callStackTrace);
                references.remove(i);
                connection.noNewExchanges = true;
                if (references.isEmpty()) {
                    connection.idleAtNanos = now - this.keepAliveDurationNs;
                    return 0;
                }
            }
        }
        return references.size();
    }
}
