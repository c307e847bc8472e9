/*
 * Card parser for a tabs card. It parses the card's JSON desc with Gson into TabsDescInfo and
 * returns null when its data is empty. Otherwise TabsPositionFinder gets selectedIndex,
 * pageParams, the page id and that data. Its callbacks fill tabPosition and cardPosition, which
 * getSelectedTab and getScrollPosition return.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.google.gson.Gson;

/**
 * @desc 记录 TabsCard 中 tabPosition 和 cardPosition
 */
public class TabsCardParser extends BaseCardParser {
    public int tabPosition;
    /**
     * Neither position is reset here, so after a failed or empty parse both keep the previous
     * values.
     */
    public int cardPosition;

    @Override
    public BaseCardDescInfo parseTabs(String pageId, CubeLayoutInfo cubeLayoutInfo) {
        selectedIndex = 0;
        // Any exception, such as malformed JSON or a null desc that gives a null TabsDescInfo, is
        // swallowed and ends in null.
        try {
            // 获取 tabs desc
            String desc = cubeLayoutInfo.getDesc();
            Gson gson = new Gson();
            TabsDescInfo tabsDescInfo = gson.fromJson(desc, TabsDescInfo.class);

            if (SpStore.isEmpty(tabsDescInfo.getData())) {
                return null;
            }

            TabsPositionFinder.find(selectedIndex, pageParams, pageId, tabsDescInfo.getData(), new TabsPositionFinder.Callback() {
                @Override
                public void onCardPosition(int cardPosition) {
                    TabsCardParser.this.cardPosition = cardPosition;
                }

                @Override
                public void onTabPosition(int tabPosition) {
                    TabsCardParser.this.tabPosition = tabPosition;
                }
            });
            return tabsDescInfo;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getScrollPosition() {
        return cardPosition;
    }

    @Override
    public int getSelectedTab() {
        return tabPosition;
    }
}
