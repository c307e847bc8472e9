// Stand-in for the Klevin ad SDK (AdErrorCode, its error codes): the codes the ad pages report.
package com.tencent.klevin.core.error;

/** An SDK error: a code and its message. */
public enum AdErrorCode {
    AD_REQUEST_PARSEDATA_FAIL(2001, "ad data parse failed"),
    AD_VIDEO_PLAY_ERROR(3001, "video play error");

    public final int code;
    public final String message;

    AdErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
