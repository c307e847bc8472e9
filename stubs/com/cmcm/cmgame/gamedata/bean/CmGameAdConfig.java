// Stands in for the game SDK's ad settings bean (com.cmcm.cmgame.gamedata.bean.CmGameAdConfig), which no registry serves.
package com.cmcm.cmgame.gamedata.bean;

/** Ad settings of the game list; the stand-in has none. */
public class CmGameAdConfig {
}
