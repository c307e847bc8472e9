/*
 * Receives banner load results. The two default methods forward to onLoadFailed, so an implementer
 * writes failure handling once and any of the three names reaches it.
 */
package unnamed;

import com.talrobex.ad.view.base.BannerAdView;

import java.util.List;

/**
 * The result of a banner ad request made through {@link AdSdkManager}: the loaded banner views, or the failure,
 * which some senders report under the names onFail and onLoadFail.
 */
public interface BannerAdCallback {
    void onLoadSuccess(List<BannerAdView> ads);

    void onLoadFailed(int errorCode, String errorMessage);

    default void onFail(int errorCode, String errorMessage) {
        onLoadFailed(errorCode, errorMessage);
    }

    default void onLoadFail(int errorCode, String errorMessage) {
        onLoadFailed(errorCode, errorMessage);
    }
}
