/*
 * Click listener for a game entry that puts the game's name into the CmSearchView held by the
 * host's activity.
 */
package unnamed;

import android.view.View;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.search.CmSearchActivity;
import com.cmcm.cmgame.search.CmSearchView;

/**
 * 点击游戏项时将游戏名填入搜索框
 */
public class SearchResultClickListener implements View.OnClickListener {
    public final SearchHost searchHost;

    public final GameInfo gameInfo;

    public SearchResultClickListener(SearchHost host, GameInfo gameInfo) {
        this.searchHost = host;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View v) {
        CmSearchActivity activity = searchHost.activity;
        // The host's activity and the view read from it can each be null; either one being null
        // makes the click a no-op.
        if (activity != null) {
            String gameName = gameInfo.getName();
            CmSearchView searchView = activity.d;
            if (searchView != null) {
                // 设置搜索框内容
                searchView.setQuery(gameName);
            }
        }
    }
}
