/*
 * Lets a pop-up slot show again by calling resume on its controller when run.
 */
package unnamed;

/**
 * Work done for a pop-up slot after its page has closed: the slot may show again.
 */
public class AdTaskRunnable implements Runnable {
    public final PopupAdController adTask;

    public AdTaskRunnable(PopupAdController adTask) {
        this.adTask = adTask;
    }

    @Override
    public void run() {
        adTask.resume();
    }
}
