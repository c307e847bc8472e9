/*
 * A do-nothing callback; subclasses override onWithdrawResult to act on the response.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Hears the server's answer to a withdraw request (null when the call failed); this base ignores it.
 */
public class WithdrawWatcher {
    public void onWithdrawResult(JSONObject response) {
    }
}
