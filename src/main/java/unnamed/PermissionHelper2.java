/*
 * Keeps the splash ad that has just shown, and its view, in a single shared instance so the home
 * page can take them over.
 */
package unnamed;

import android.view.View;

/**
 * Hands the splash ad that has just shown over to the home page, which may shrink it into a corner ("zoom out"):
 * the ad ({@link AdResult}) and its view.
 */
public class PermissionHelper2 {

    /**
     * The holder class: INSTANCE is created when Holder is first used.
     */
    public static class Holder {
        public static final PermissionHelper2 INSTANCE = new PermissionHelper2();
    }

    /** The shown splash ad; null when none. */
    public AdResult ad;
    /** The splash ad's view. */
    public View view;

    /** Told when the zoomed-out ad has finished on the home page. */
    public interface Callback {
    }
}
