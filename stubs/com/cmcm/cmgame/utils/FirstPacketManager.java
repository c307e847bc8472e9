// Stands in for the game SDK's first-gift check (com.cmcm.cmgame.utils.FirstPacketManager), which no registry serves: there is no game service, so there is no gift to show.
package com.cmcm.cmgame.utils;

import android.content.Context;

/** Shows the new player's gift, when the game service offers one. */
public class FirstPacketManager {
    public static void a(Context context) {
    }
}
