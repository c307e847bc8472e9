// Stand-in for Pangle's download library (its "stream closed" exception, obfuscated name "p"): the exception type.
package com.ss.android.socialbase.downloader.f;

/** Thrown when a download stream was closed. */
public class p extends Exception {
    public p(String message) {
        super(message);
    }
}
