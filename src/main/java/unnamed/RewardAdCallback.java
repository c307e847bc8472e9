/*
 * Callback pair for one reward video request: the ad as an Object, or an error code and message.
 */
package unnamed;

/**
 * The result of a reward video request made through {@link AdSdkManager}: the loaded ad or the failure.
 */
public interface RewardAdCallback {
    void onLoaded(Object ad);

    void onLoadFailed(int errorCode, String errorMessage);
}
