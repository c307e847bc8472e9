/*
 * Click handler for one game entry. It passes the game's id, its type tags and the stored source
 * and report values to a reporter, then opens the game through SpStore with the same report
 * values.
 */
package unnamed;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.cmfor;

import java.util.ArrayList;

/**
 * 游戏列表项点击事件监听器。
 */
public class GameItemClickListener3 implements View.OnClickListener {
    public final GameInfo gameInfo;

    public final String source;

    public final cmfor.cmdo reportData;

    public GameItemClickListener3(SearchHotGameAdapter adapter, GameInfo gameInfo, String source, cmfor.cmdo reportData) {
        this.gameInfo = gameInfo;
        this.source = source;
        this.reportData = reportData;
    }

    @Override
    public void onClick(View v) {
        // The report call comes before the game is opened, so it is made even if opening the game
        // fails.
        cmfor reporter = cmfor.b.a;
        ArrayList<String> typeTagList = gameInfo.getTypeTagList();
        reporter
                .a(gameInfo.getGameId(),
                        source,
                        typeTagList,
                        reportData.a,
                        reportData.b,
                        reportData.c,
                        reportData.d,
                        reportData.e);

        SpStore.startGameActivity(gameInfo, reportData);
    }

}
