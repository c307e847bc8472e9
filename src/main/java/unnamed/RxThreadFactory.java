/*
 * A ThreadFactory that names threads prefix-N, using the AtomicLong it extends as a counter that
 * starts at 1. Every thread gets the configured priority and is marked as a daemon, so it does not
 * keep the JVM alive. The third constructor argument chooses the RxThread subclass over a plain
 * Thread, which lets code tell these threads apart by type.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class RxThreadFactory extends AtomicLong implements ThreadFactory {
    public static final long serialVersionUID = -7789753024099756196L;

    public final String prefix;

    public final int priority;

    public final boolean useCustomThread;

    public RxThreadFactory(String prefix) {
        this.prefix = prefix;
        this.priority = Thread.NORM_PRIORITY;
        this.useCustomThread = false;
    }

    public RxThreadFactory(String prefix, int priority) {
        this.prefix = prefix;
        this.priority = priority;
        this.useCustomThread = false;
    }

    public RxThreadFactory(String prefix, int priority, boolean nonBlocking) {
        this.prefix = prefix;
        this.priority = priority;
        this.useCustomThread = nonBlocking;
    }

    @Override
    public Thread newThread(Runnable r) {
        // For example, the prefix "io" gives io-1, io-2 and so on; incrementAndGet keeps the
        // numbers unique across concurrent callers.
        String name = prefix + '-' + incrementAndGet();
        Thread t;
        if (useCustomThread) {
            t = new RxThread(r, name);
        } else {
            t = new Thread(r, name);
        }
        t.setPriority(priority);
        t.setDaemon(true);
        return t;
    }

    @Override
    public String toString() {
        return "RxThreadFactory[" + prefix + "]";
    }

    public static final class RxThread extends Thread {

        public RxThread(Runnable run, String name) {
            super(run, name);
        }

    }


}
