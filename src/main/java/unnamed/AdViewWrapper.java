/*
 * Holds a feed ad (type code 4) or a native express ad (type code 1) in an AdHolder and releases
 * the held SDK ad according to that type code.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class AdViewWrapper extends AdHolder {
    public AdViewWrapper(KsFeedAd ad) {
        this.ad = ad;
        this.adType = 4;
    }

    public AdViewWrapper(TTNativeExpressAd ad) {
        this.ad = ad;
        this.adType = 1;
    }

    @Override
    public void destroy2() {
        // The type code picks which SDK class to cast to, and the instanceof check skips a held
        // object of another class; exceptions thrown by the SDK destroy calls are swallowed.
        try {
            switch (this.adType) {
                case 1:
                    if (this.ad instanceof TTNativeExpressAd) {
                        ((TTNativeExpressAd) this.ad).destroy();
                        break;
                    }
                    break;
                case 2:
                    if (this.ad instanceof NativeExpressADView) {
                        ((NativeExpressADView) this.ad).destroy();
                        break;
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
