/*
 * Calls restore once; restore does nothing when no brightness is saved, so the task can run on
 * every start.
 */
package unnamed;

/**
 * Start-up work of night mode: puts back a brightness left dimmed by an earlier run.
 */
public class NightModeInitTask implements Runnable {
    public final NightModeController controller;

    public NightModeInitTask(NightModeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.restore();
    }
}
