/*
 * Declares a yes-or-no test applied to an Intent.
 */
package unnamed;

import android.content.Intent;

public interface IntentChecker {

    boolean check(Intent intent);

}
