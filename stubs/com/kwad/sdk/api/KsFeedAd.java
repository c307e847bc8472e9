// Stand-in for the Kuaishou ad SDK (KsFeedAd, a loaded feed ad): the type only; the stand-in never loads one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** A loaded feed ad. */
public interface KsFeedAd {
    void setAdInteractionListener(AdInteractionListener listener);

    View getFeedView(Context context);

    /** Feed ad events. */
    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
