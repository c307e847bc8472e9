// Stand-in for the Tencent X5 web view (WebResourceError, a failed resource load): wraps android.webkit's error.
package com.tencent.smtt.export.external.interfaces;

/** A failed resource load. */
public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
