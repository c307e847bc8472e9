/*
 * Parses a cube layout's JSON desc into a RewardCardDescInfo with Gson, and reports the card type
 * and subtype held in the base parser.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.RewardCardDescInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 奖励卡片解析，把 CubeLayoutInfo 的 desc 解析成 RewardCardDescInfo
 */
public class RewardCardFactory extends BaseCardParser {

    @Override
    public int getType() {
        return cardType;
    }

    @Override
    public int getSubType() {
        return cardSubType;
    }

    @Override
    public BaseCardDescInfo parseDesc(String type, CubeLayoutInfo cubeLayoutInfo) {
        BaseCardDescInfo descInfo;
        // Any exception while reading or parsing the desc returns null instead of propagating, so
        // callers must handle a null description.
        try {
            JsonObject descJsonObj = cubeLayoutInfo.getDesc();
            descInfo = new Gson().fromJson(descJsonObj, RewardCardDescInfo.class);
        } catch (Exception e) {
            return null;
        }
        return descInfo;
    }

}
