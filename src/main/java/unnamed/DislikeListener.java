/*
 * Reacts to the feed ad's dislike menu: showing and cancelling are ignored, while picking any
 * reason removes the ad's container and then tells the FeedAd it closed.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * The "not interested" menu of a Pangle feed ad: choosing a reason closes the {@link FeedAd}.
 */
public class DislikeListener implements TTAdDislike.DislikeInteractionCallback {
    public final FeedAd feedAd;

    public DislikeListener(FeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value) {
        feedAd.removeContainer();
        feedAd.onClose();
    }

    @Override
    public void onCancel() {
    }
}
