// Stand-in for Pangle's download library (BaseException, a download error with a code): the exception type.
package com.ss.android.socialbase.downloader.exception;

/** A download error. */
public class BaseException extends Exception {
    public final int errorCode;

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
