// Stand-in for the Pangle ad SDK (TTAdDislike, the "not interested" menu): the callback type only.
package com.bytedance.sdk.openadsdk;

/** The SDK's dislike menu. */
public interface TTAdDislike {

    /** Events of the dislike menu. */
    interface DislikeInteractionCallback {
        void onShow();

        /** A reason was picked; most callers ignore it. */
        default void onSelected(int position, String value) {
        }

        void onCancel();
    }
}
