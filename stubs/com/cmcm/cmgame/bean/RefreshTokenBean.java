// Stands in for the game SDK's token refresh answer (com.cmcm.cmgame.bean.RefreshTokenBean), which no registry serves.
package com.cmcm.cmgame.bean;

/** Answer of a token refresh: the result code, the new token and restore payload. */
public class RefreshTokenBean {
    public RespCommon respCommon;
    public String refreshToken;
    public String restorePayload;

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getRestorePayload() {
        return restorePayload;
    }

    /** Result code of the answer; 0 is success. */
    public static class RespCommon {
        public int ret;

        public int getRet() {
            return ret;
        }
    }
}
