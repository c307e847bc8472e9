/*
 * Holds one slot's counters and switches. canShow combines them, recordPop counts a show and
 * starts the interval, and pause, resume, register and unregister flip flags that other code
 * reads.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Limits of one pop-up ad slot: how many shows are left, the minimum interval between two
 * shows, and whether the slot has any ad kind (post or banner) configured.
 */
public class PopupAdController {
    public int leftTimes;
    public long intervalMillis;
    public boolean hasPost;
    public boolean hasBanner;

    /**
     * True while a show is left, the interval is valid and some ad kind is configured.
     */
    public boolean canShow() {
        // Example: leftTimes 2 with hasPost true gives true; leftTimes 0 gives false whatever else
        // is set.
        return leftTimes > 0 && intervalMillis >= 0 && (hasPost || hasBanner);
    }

    /** Runs the slots' follow-up work off the main thread. */
    public static final ExecutorService SCHEDULER = Executors.newSingleThreadExecutor();

    /** Pending timeout of a page that was asked to show this slot; cancelled once it shows. */
    public Future<?> timeoutFuture;
    /** Number of banner ads the slot shows on its page. */
    public int bannerCount;
    /** Set while another page is up and this slot must not show. */
    public volatile boolean paused;
    public long lastShowTime;

    /** Counts one show: one fewer is left, and the interval starts now. */
    public synchronized void recordPop() {
        // The count never goes below 0 here; a value already 0 or negative is left as it is.
        if (leftTimes > 0) {
            leftTimes--;
        }
        // Set on every call, even when no show was left, so the interval always restarts.
        lastShowTime = System.currentTimeMillis();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** True while the slot takes part (its trigger is switched on). */
    public volatile boolean registered;

    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
    }
}
