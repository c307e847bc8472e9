// Stand-in for the Tencent X5 web view (SslError, a certificate error): the type only; it wraps android.webkit's error.
package com.tencent.smtt.export.external.interfaces;

/** A certificate error met while loading a page. */
public interface SslError {
}
