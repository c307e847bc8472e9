/*
 * bind must run before attachBackground. It stores the ad and its view in the PermissionHelper2
 * singleton, and attachBackground reads them from there; with nothing stored, the background stays
 * empty. Type 1 or 2 selects which of the two SDK routers is told and which of two ways produces
 * the picture.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * Prepares a shown splash ad for the home page's zoom-out: {@link #bind} keeps the ad and its view (see
 * {@link PermissionHelper2}) and lets the SDK's router note where it sits; {@link #attachBackground} puts a
 * picture of the ad behind it, so the page does not flash when the view is taken away.
 */
public class ViewAdBinder {

    public static class Holder {
        /**
         * Holder-class singleton, created the first time Holder is touched.
         */
        public static final ViewAdBinder INSTANCE = new ViewAdBinder();
    }

    public void bind(AdItem2 ad, View adView, View decorView) {
        PermissionHelper2 helper = PermissionHelper2.Holder.INSTANCE;
        helper.ad = new AdResult(ad.adType, ad.ad);
        helper.view = adView;
        // Both the type and the class must match. A mismatched pair is still stored, but no router
        // is told.
        if (ad.adType == 1 && ad.ad instanceof TTSplashAd) {
            SplashAdRouter.getInstance().zoomOut((TTSplashAd) ad.ad, adView, decorView);
        } else if (ad.adType == 2 && ad.ad instanceof SplashAD) {
            SplashAdRouterAlt.Holder.INSTANCE.zoomOut((SplashAD) ad.ad, adView, decorView);
        }
    }

    public void attachBackground(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The image view is made visible even when no picture follows.
        imageView.setVisibility(View.VISIBLE);
        PermissionHelper2 helper = PermissionHelper2.Holder.INSTANCE;
        AdResult ad = helper.ad;
        if (ad == null) {
            return;
        }
        if (ad.type == 1) {
            if (helper.view != null) {
                // For type 1 the snapshot task is posted to the ad view's queue, so it runs later
                // on that view's thread, not during this call.
                helper.view.post(new ViewSnapshotTask(helper, imageView));
            }
        } else if (ad.type == 2 && ad.ad instanceof SplashAD) {
            // Type 2 gets its picture straight from the SDK; a null bitmap leaves the image view
            // as it was.
            Bitmap bitmap = ((SplashAD) ad.ad).getZoomOutBitmap();
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
