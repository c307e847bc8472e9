/*
 * Turns a video card's JSON description into a VideoCardDescInfo with Gson. It returns null when
 * the layout info has no description or parsing fails. The card and view type getters return the
 * cardType and viewType fields inherited from BaseCardParser.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * @description 视频卡片的数据封装
 */
public class VideoCardDataConverter extends BaseCardParser {

    @Override
    public int getCardType() {
        return cardType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public BaseCardDescInfo parseDesc(String s,CubeLayoutInfo cubeInfo) {
        try {
            // Only the layout info's JSON object is parsed; the string argument plays no part.
            JsonObject desc = cubeInfo.getDesc();
            if (desc != null) {
                // A new Gson instance is created for each call. Any exception it throws is logged
                // below and turned into a null result.
                return new Gson().fromJson(desc, VideoCardDescInfo.class);
            }
        } catch (Exception ex) {
            GameLogger.logger.error("VideoCardDataConverter", "parseData", ex);
        }
        return null;
    }
}
