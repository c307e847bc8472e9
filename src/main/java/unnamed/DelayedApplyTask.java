/*
 * Runnable that passes the stored delay less 1000 to host.apply, so a delay of 5000 is applied as
 * 4000.
 */
package unnamed;

public class DelayedApplyTask implements Runnable {
    public final ActionFunction<Integer, Void> host;
    public final Integer delay;

    public DelayedApplyTask(final ActionFunction<Integer, Void> host, final Integer delay) {
        this.host = host;
        this.delay = delay;
    }

    @Override
    public void run() {
        this.host.apply(this.delay - 1000);
    }
}
