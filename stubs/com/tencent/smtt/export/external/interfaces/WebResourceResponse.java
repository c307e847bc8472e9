// Stand-in for the Tencent X5 web view (WebResourceResponse, a response supplied by the app): carried over to android.webkit's response.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response the app supplies for a request. */
public class WebResourceResponse {
    public final String mimeType;
    public final String encoding;
    public final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }
}
