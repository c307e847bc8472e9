/*
 * Callback contract taking an Android Context and an InitConfig.
 */
package unnamed;

import android.content.Context;

public interface Initializer {

  void initialize(Context context, InitConfig config);
}
