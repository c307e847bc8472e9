// Stands in for the game SDK's recently-played bean (com.cmcm.cmgame.bean.PlayGameBean), which no registry serves.
package com.cmcm.cmgame.bean;

/** A game played recently. */
public class PlayGameBean {
    public String gameId;

    public String getGameId() {
        return gameId;
    }
}
