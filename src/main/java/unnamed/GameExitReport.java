/*
 * Builds the game-exit analytics event. The constructor seeds all six keys with 0 or an empty
 * name, so every report carries the full key set. update then overwrites four of them and calls
 * report().
 */
package unnamed;

public class GameExitReport extends BaseEventRecorder {

    private static final String EVENT_NAME = "gamemoneysdk_game_exit";
    private static final String AD_TYPE = "action";
    private static final String AD_POSITION = "type_name";
    private static final String GAME_NAME = "gamename";
    private static final String SOURCE = "source";
    private static final String NOW_GAME_NAME = "now_gamename";
    private static final String RECOMMEND = "recommend";

    public GameExitReport() {
        super(EVENT_NAME);
        params.put(AD_TYPE, String.valueOf(0));
        params.put(AD_POSITION, String.valueOf(0));
        putString(GAME_NAME, "");
        params.put(SOURCE, String.valueOf(0));
        putString(NOW_GAME_NAME, "");
        params.put(RECOMMEND, String.valueOf(0));
    }

    /**
     * 设置上报数据并上报
     *
     * @param action      退出方式
     * @param typeName    游戏类型
     * @param gameName    游戏名称
     * @param recommend   推荐标记
     */
    public void update(byte action, byte typeName, String gameName, Byte recommend) {
        // SOURCE is not written here, so it keeps the constructor's 0 for every report this method
        // sends.
        params.put(AD_TYPE, String.valueOf(action));
        params.put(AD_POSITION, String.valueOf(typeName));
        putString(GAME_NAME, gameName);
        // recommend is a boxed Byte and is unboxed here, so a null value throws
        // NullPointerException before report runs.
        params.put(RECOMMEND, String.valueOf(recommend.byteValue()));
        report();
    }
}
