/*
 * Tab click handler that calls SdkHelper.checkUrlCode with a null code, then sends a type-15
 * statistics event. The event carries gameInfo.c.b under "tab", gameInfo.d under "theme_name" and
 * null under "gamename". The stored callback is not used here.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cmcm.cmgame.cmnew.cmfor.cmbyte;

public class TabClickListener implements View.OnClickListener {
    public final GameTabs.TabCallback callback;
    public final cmbyte gameInfo;

    public TabClickListener(cmbyte gameInfo, GameTabs.TabCallback callback) {
        this.gameInfo = gameInfo;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        SdkHelper.checkUrlCode(context, (String) null);
        StatEvent event = new StatEvent();
        event.setType(15);
        event.put("gamename", null);
        event.put("tab", this.gameInfo.c.b);
        event.put("theme_name", this.gameInfo.d);
        event.send();
    }
}
