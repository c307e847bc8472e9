// Stand-in for the 360 Torch ad SDK (LandingpageUtils, landing-page URL and download handling): web links stay in the page, other links and downloads go to the system's viewer.
package com.ak.torch.shell.landingpage;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/** Handles links and downloads met on an ad landing page. */
public final class LandingpageUtils {
    private LandingpageUtils() {
    }

    /**
     * Returns false for http(s) links so the page's WebView loads them; any other link (app deep
     * link, market) is handed to the system and reported as handled.
     */
    public static boolean overrideUrlHandler(Activity activity, String appKey, String key, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        openExternally(activity, url);
        return true;
    }

    /** Hands a download link to the system's viewer. */
    public static void downloadAction(Activity activity, String appKey, String key, String url,
            String contentDisposition, String mimeType) {
        openExternally(activity, url);
    }

    private static void openExternally(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | SecurityException e) {
            // no app handles this link
        }
    }
}
