// Stands in for the game SDK's user bean (com.cmcm.cmgame.bean.UserInfoBean), which no registry serves.
package com.cmcm.cmgame.bean;

/** A game account: id, token, restore payload and phone. */
public class UserInfoBean {
    public long uid;
    public String token = "";
    public String restorePayLoad;
    public Mobile mobile;

    public long getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRestorePayLoad() {
        return restorePayLoad;
    }

    public void setRestorePayLoad(String restorePayLoad) {
        this.restorePayLoad = restorePayLoad;
    }

    public Mobile getMobile() {
        return mobile;
    }

    /** The account's phone number, masked. */
    public static class Mobile {
        public String maskedMobile;

        public String getMaskedMobile() {
            return maskedMobile;
        }
    }
}
