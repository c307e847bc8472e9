/*
 * Inherits the global context fields and adds the screen width in pixels, read from the display
 * metrics.
 */
package unnamed;

/**
 * The global context under the name the permission and cleaning pages use: {@link AppContext2} itself.
 */
public class AppUtils extends AppContext2 {

    public static int getScreenWidthPx(android.content.Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
}
