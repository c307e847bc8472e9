package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebView;

/**
 * WebView utils.
 *
 */
public class WebViewUtils {

    public static final BaseHelper helper = new KitKatHelper();

    @TargetApi(19)
    public static class KitKatHelper extends BaseHelper {
    }

    public static class BaseHelper {
    }

    /**
     * Load url or javascript in webView.
     *
     * @param wv       The webView.
     * @param urlOrJS  The URL or javascript string.
     */
    public static void loadJavascriptOrUrl(WebView wv, String urlOrJS) {
        if (wv == null) return;
        // Only strings starting with "javascript:" go to evaluateJavascript. Null and every other
        // string go to loadUrl.
        boolean useLoadUrl = !(urlOrJS != null && urlOrJS.startsWith("javascript:"));

        // try evaluateJavascript first, fall back to loadUrl if it fails
        if (!useLoadUrl) {
            try {
                wv.evaluateJavascript(urlOrJS, null);
            } catch (Throwable t) {
                if (t instanceof IllegalStateException) {
                } else {
                }
                // Any throwable falls back to loadUrl with the same string.
                useLoadUrl = true;
            }
        }
        if (useLoadUrl) {
            try {
                // Failures from loadUrl are swallowed, so callers never see an exception.
                wv.loadUrl(urlOrJS);
            } catch (Throwable e) {
            }
        }
    }
}
