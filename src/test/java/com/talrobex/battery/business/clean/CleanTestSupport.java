/*
 * Static helpers shared by the Robolectric cleaning tests: advance the main looper in 100 ms
 * steps, poll a condition while background threads run in real time, gather every shown text in a
 * view tree, and take a given activity's intent from the application's started queue.
 */
package com.talrobex.battery.business.clean;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Main-looper, shown-text and started-activity steps the cleaning, download and app-manager tests share. */
public final class CleanTestSupport {
    private CleanTestSupport() {
    }

    /** Runs the main thread for that long; frames (layout, animations) follow the clock step by step. */
    public static void idle(long millis) {
        // 100 ms steps, so 250 runs as 100, 100 and 50.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - done)));
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 5 ms real sleep and 100 ms of looper time, so up to 30 s of
        // simulated time; the final assertion fails if the condition still does not hold.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            idle(100);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Every text shown in the view and its children, each followed by '|'. */
    public static String texts(View view) {
        // Depth-first: a view's own text comes before its children's, in child order.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The next activity the app started of that class; the ones before it (e.g. the splash ad) are passed over. */
    public static Intent started(Class<?> activity) {
        // Destructive: intents before the match are removed, and if none matches the method throws
        // instead of returning null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                return next;
            }
        }
        throw new AssertionError("not started: " + activity.getName());
    }
}
