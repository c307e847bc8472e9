package unnamed;

import android.net.Uri;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 游戏列表视图
 */
public interface GameListView extends BaseView {
    /**
     * 展示游戏列表
     * @param list 游戏列表
     */
    void showGames(List<GameInfo> list);

    /**
     * 展示游戏icon
     * @param gameId 游戏id
     * @param iconUri 游戏icon地址
     */
    void showIcon(String gameId, Uri iconUri);

    /**
     * 展示游戏名
     * @param gameId 游戏id
     */
    void showName(String gameId);

    /**
     * 展示游戏大图
     * @param gameId 游戏id
     * @param bannerUri 游戏大图
     */
    void showBanner(String gameId, Uri bannerUri);

    /**
     * 当前视图是否可见
     * @return 可见 true, 不可见 false
     */
    boolean isVisible();

    /**
     * 刷新现有游戏信息
     */
    void refresh();
}
