/*
 * Holds two flags that are shared across threads in one instance reached through Holder.INSTANCE;
 * volatile makes each read see the latest write.
 */
package unnamed;

/**
 * Switch and state of the repeat-install prompt: enabled turns it on, and no prompt is wanted
 * while a clean result page is showing.
 */
public class InstallPolicy {
    public volatile boolean enabled;
    public volatile boolean resultPageShowing;

    public static class Holder {
        public static final InstallPolicy INSTANCE = new InstallPolicy();
    }
}
