/*
 * Handles a tap on a game in the search results. When a page source is set it first sends a click
 * report, then it starts a search-game task together with a callback task bound to the row's
 * context.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.cmfor;
import com.cmcm.cmgame.search.cmfloat;

/**
 * 搜索结果中游戏列表项的点击监听
 */
public class GameItemClickListener2 implements View.OnClickListener {
    public final cmfloat searchPanel;
    public final GameInfo gameInfo;
    public final String pageSource;
    public final cmfor.cmdo reportParams;
    public final cmfloat.cmdo holder;

    public GameItemClickListener2(cmfloat searchPanel,
                                  String pageSource,
                                  GameInfo gameInfo,
                                  cmfor.cmdo reportParams,
                                  cmfloat.cmdo holder) {
        this.searchPanel = searchPanel;
        this.pageSource = pageSource;
        this.gameInfo = gameInfo;
        this.reportParams = reportParams;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With a null pageSource the report is skipped, but the task below still runs.
        if (pageSource != null) {
            cmfor instance = cmfor.b.a;
            String gameId = gameInfo.getGameId();
            // After the game id, page source and type tags, the five report fields are passed in
            // order a through e.
            instance.a(gameId, pageSource, gameInfo.getTypeTagList(), reportParams.a, reportParams.b,
                    reportParams.c, reportParams.d, reportParams.e);
        }
        // The context comes from the holder's item view, not from the clicked view v.
        Context context = holder.itemView.getContext();
        String gameId = gameInfo.getGameId();
        // The search task is built with the literal 1 and the game id; the callback task holds the
        // panel and the item's context.
        TaskRunner.execute(new SearchGameTask(searchPanel, 1, gameId),
                new SearchCallbackTask(searchPanel, context));
    }
}
