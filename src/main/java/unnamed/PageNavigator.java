/*
 * Callback interface that sign-in views use to ask their host to change pages.
 */
package unnamed;

import android.os.Bundle;

/**
 * Host of the sign-in pages: shows the page with a name (with its arguments, optionally after
 * clearing the page stack) and goes back one page.
 */
public interface PageNavigator {
    void switchPage(String tag, Bundle arguments, boolean clearStack);

    void goBack();
}
