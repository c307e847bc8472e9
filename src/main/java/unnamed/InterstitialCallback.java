/*
 * The default methods route the alternate names onAdReady and onFail to onPrepared and
 * onLoadFailed, so an implementer overrides only those two and onLoaded.
 */
package unnamed;

/**
 * The result of an interstitial ad request made through {@link AdSdkManager}: the loaded ad, then the moment it
 * is ready to show (onPrepared, which some senders call onAdReady), or the failure (onLoadFailed, also sent as
 * onFail).
 */
public interface InterstitialCallback {
    void onLoaded(Object ad);

    void onLoadFailed(int errorCode, String errorMessage);

    default void onPrepared(Object ad) {
    }

    default void onAdReady(Object ad) {
        onPrepared(ad);
    }

    default void onFail(int errorCode, String errorMessage) {
        onLoadFailed(errorCode, errorMessage);
    }
}
