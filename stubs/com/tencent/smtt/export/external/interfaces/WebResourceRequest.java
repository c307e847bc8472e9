// Stand-in for the Tencent X5 web view (WebResourceRequest, one resource request of a page): wraps android.webkit's request.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

/** One resource request of a page. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();
}
