/*
 * Two callbacks: onEvent receives a string, a Bundle and a flag; onFinish takes nothing.
 */
package unnamed;

import android.os.Bundle;

public interface UsercenterNavigator {

    void onEvent(String s, Bundle bundle, boolean z);

    void onFinish();
}
