package unnamed;

import android.os.Bundle;

/**
 * Host of the sign-in pages: shows the page with a name (with its arguments, optionally after
 * clearing the page stack) and goes back one page.
 */
public interface UsercenterNavigator {

    void showLayout(String s, Bundle bundle, boolean z);

    void goBack();
}
