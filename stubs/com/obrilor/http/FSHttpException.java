// Stand-in for the FS http library (FSHttpException, a failed request): the exception type.
package com.obrilor.http;

/** A failed FS http request. */
public class FSHttpException extends Exception {
    public FSHttpException(String message) {
        super(message);
    }
}
