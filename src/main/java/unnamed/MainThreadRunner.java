/*
 * Runs a Runnable on the main thread and ignores null. It runs inline when already on that thread
 * and postSwitch is false; otherwise it posts to a lazily created main-looper Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {
	public static volatile Handler mainHandler = null;

	public static void runOnMainThread(Runnable r,boolean postSwitch) {
		if (r == null) {
			return;
		}
		if (mainHandler == null) {
			synchronized (MainThreadRunner.class) {
				if (mainHandler == null) {
					mainHandler = new Handler(Looper.getMainLooper());
				}
			}
		}
		if (Looper.myLooper() == Looper.getMainLooper() && !postSwitch) {
			r.run();
		} else {
			mainHandler.post(r);
		}
	}
}
