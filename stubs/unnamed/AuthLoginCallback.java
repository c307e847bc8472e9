// Stands in for the game SDK's restore-login answer handler, which no registry serves.
package unnamed;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

/** Reads a restore-login answer into the account manager and reports the result. */
public class AuthLoginCallback implements HttpClient.ResponseCallback {
    public final UserAccountManager manager;
    public final GameLoginCallback callback;
    public final String requestId;

    public AuthLoginCallback(UserAccountManager manager, GameLoginCallback callback, String requestId) {
        this.manager = manager;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Throwable error) {
        new ErrorReporter().report(1, 3, "AuthLogin failed", requestId, String.valueOf(error.getMessage()));
        callback.onResult(false, "AuthLogin: " + error.getMessage());
    }

    @Override
    public void onSuccess(String json) {
        LoginInfoBean info = new Gson().fromJson(json, LoginInfoBean.class);
        if (info == null) {
            callback.onResult(false, "AuthLogin: empty answer");
            return;
        }
        manager.updateLoginInfo(info);
        callback.onResult(manager.isLoggedIn(), null);
    }
}
