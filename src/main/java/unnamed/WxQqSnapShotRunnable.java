/*
 * Handles a snapshot scan outcome. When the session's scanner has a callback, the callback is cast
 * to the fragment's result listener and the result is logged.
 */
package unnamed;

import android.util.Log;

import com.ralrobex.sdk.wxqq.SpecialScanFragment;

public class WxQqSnapShotRunnable implements Runnable {
    public final ScanSession host;
    public final boolean scanResult;

    public WxQqSnapShotRunnable(ScanSession host, boolean scanResult) {
        this.host = host;
        this.scanResult = scanResult;
    }

    @Override
    public void run() {
        if (host.scanner != null && host.scanner.callback != null) {
            SpecialScanner.ScanCallback scanCallback = host.scanner.callback;
            // Throws ClassCastException if the callback is not a
            // SpecialScanFragment.ScanResultListener.
            SpecialScanFragment.ScanResultListener fragmentListener = (SpecialScanFragment.ScanResultListener) scanCallback;
            boolean success = scanResult;
            Log.d("WxQqClean", "onSnapShotScanResult: " + success);
        }
    }
}
