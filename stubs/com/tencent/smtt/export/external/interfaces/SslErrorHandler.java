// Stand-in for the Tencent X5 web view (SslErrorHandler, the answer to a certificate error): forwards to android.webkit's handler.
package com.tencent.smtt.export.external.interfaces;

/** Decides whether a page with a certificate error goes on loading. */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
