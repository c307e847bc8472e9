// Stand-in for the iwangding SCSP speed-test SDK (its operator-query callback): both callbacks default to doing nothing.
package com.iwangding.basis.function.operator;

/** Told the result of ISCSP.getOperator, on the main thread. */
public interface OnOperatorListener {

    /** The network operator and, when known, the province and city (empty when unknown). */
    default void onGetOperatorSuccess(String operator, String province, String city) {
    }

    default void onGetOperatorFail(int code, String message) {
    }
}
