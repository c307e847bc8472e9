/*
 * Ignores dislike-dialog show and cancel events, and keeps nothing from the context it is given.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public DislikeCallback(AdContext adContext) {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
    }
}
