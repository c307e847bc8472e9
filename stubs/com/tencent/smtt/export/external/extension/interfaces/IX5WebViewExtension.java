// Stand-in for the Tencent X5 web view (IX5WebViewExtension, extras of the X5 core): the type only; with no X5 core there is never an extension.
package com.tencent.smtt.export.external.extension.interfaces;

/** Extra settings only the X5 core has. */
public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
