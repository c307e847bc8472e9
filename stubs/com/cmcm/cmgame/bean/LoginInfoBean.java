// Stands in for the game SDK's login answer (com.cmcm.cmgame.bean.LoginInfoBean), which no registry serves.
package com.cmcm.cmgame.bean;

/** Answer of a game login: the account. */
public class LoginInfoBean {
    public UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
