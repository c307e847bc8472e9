/*
 * Click handler for one game item. When the holder's field a is set, it sends a cmfor report and
 * then a StatEvent. In both cases it then opens the game. The report carries the game id, that
 * value, the game's tag list and the five report parameters.
 */
package unnamed;

import android.view.View;

import com.cmcm.cmgame.cmnew.cmint.cmbyte;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.cmfor;

public class GameItemClickListener implements View.OnClickListener {

    public final cmbyte holder;

    public final GameInfo gameInfo;

    public final cmfor.cmdo reportParams;

    public GameItemClickListener(cmbyte holder, GameInfo gameInfo, cmfor.cmdo reportParams) {
        this.holder = holder;
        this.gameInfo = gameInfo;
        this.reportParams = reportParams;
    }

    @Override
    public void onClick(View v) {
        // A holder with a null field a skips both reports but still reaches the game launch below.
        if (holder.a != null) {
            cmfor.b.a.a(
                    gameInfo.getGameId(),
                    holder.a,
                    gameInfo.getTypeTagList(),
                    reportParams.a, reportParams.b,
                    reportParams.c, reportParams.d,
                    reportParams.e);

            // Action 2 event with the game name, the holder's tab value and the theme name, built
            // per click and sent at once.
            StatEvent statItem = new StatEvent();
            statItem.setAction(2);
            statItem.put("gamename", gameInfo.getName());
            statItem.put("tab", holder.b_3.b);
            statItem.put("theme_name", holder.c);
            statItem.report();
        }
        SpStore.startGameActivity(gameInfo, reportParams);
    }
}
