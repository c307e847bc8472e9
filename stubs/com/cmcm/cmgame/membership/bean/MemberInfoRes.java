// Stands in for the game SDK's membership bean (com.cmcm.cmgame.membership.bean.MemberInfoRes), which no registry serves.
package com.cmcm.cmgame.membership.bean;

/** A game member's state. */
public class MemberInfoRes {
    public boolean vip;

    public boolean isVip() {
        return vip;
    }
}
