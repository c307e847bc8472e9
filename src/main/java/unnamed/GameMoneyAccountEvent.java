/*
 * Records one account event under a fixed event name, filling scene, action and two extras, then
 * sends it.
 */
package unnamed;

public class GameMoneyAccountEvent extends BaseEventRecorder {

    public GameMoneyAccountEvent() {
        super("gamemoneysdk_account");
    }


    public void logAccountEvent(String scene, int action, String extra1, String extra2) {
        put("scene", scene);
        params.put("action", String.valueOf(action));
        put("extra1", extra1);
        put("extra2", extra2);

        send();
    }
}
