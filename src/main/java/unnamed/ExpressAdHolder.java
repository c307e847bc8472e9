/*
 * Holder for an express ad view from either SDK. release destroys the ad only when adType and the
 * object's runtime class agree: type 1 with TTNativeExpressAd, type 2 with NativeExpressADView. It
 * then always clears the reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

public class ExpressAdHolder extends AdItem2{
    public AdItemListener listener;
    public Context context;
    public View view;

    @Override
    public void release() {
        if (adType == 1 && ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd TTAd = (TTNativeExpressAd) ad;
            TTAd.destroy();
        } else if (adType == 2 && ad instanceof NativeExpressADView) {
            NativeExpressADView ttAd = (NativeExpressADView) ad;
            ttAd.destroy();
        }
        ad = null;
    }

    protected ExpressAdHolder() {
        super(null);
    }
}
