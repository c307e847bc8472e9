// Stand-in for the GDT ad SDK (NativeADEventListener, self-render ad events): the callback type.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/** Events of a bound self-render ad. */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
