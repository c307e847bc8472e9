/*
 * Process-wide holder of the game account. Reads prefer the in-memory UserInfoBean and fall back
 * to values cached through SpStore. login reports success at once when a session is cached;
 * otherwise it starts an auth login with the stored restore payload, or a guest login when there
 * is none. updateLoginInfo stores a login result both in memory and in preferences. refreshToken
 * renews the token at most once per calendar day.
 */
package unnamed;

import android.text.TextUtils;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 用户账号信息读取管理器
 */
public class UserAccountManager {
    /** 用户信息 */
    public UserInfoBean userInfo;

    /**
     * Guards userInfo. updateLoginInfo holds this lock across its whole write, and setUserInfo
     * takes it again inside, which Java monitors allow.
     */
    public final Object lock = new Object();

    /**
     * Holder idiom: INSTANCE is created, and the native library loaded, the first time the holder
     * class is used.
     */
    public static final class SingletonHolder {
        public static final UserAccountManager INSTANCE = new UserAccountManager();
    }

    private UserAccountManager() {
        System.loadLibrary("native-gamesdk");
    }

    /** Callbacks of the game account, added when the game list starts the account. */
    public final java.util.List<AccountCallback> callbacks = new java.util.ArrayList<>();

    /**
     * Appends without checking for duplicates.
     */
    public void addCallback(AccountCallback callback) {
        callbacks.add(callback);
    }

    public final UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    /**
     * Returns the in-memory token when userInfo is set, otherwise the cached token or an empty
     * string.
     */
    public String getToken2() {
        return getUserInfo() != null ? getUserInfo().getToken() : SpStore.getString("key_biz_token_cache", "");
    }

    public String getRestorePayload() {
        return getUserInfo() != null ? getUserInfo().getRestorePayLoad() : SpStore.getString("key_restore_payload_cache", "");
    }

    /** 获取uid */
    public long getUid2() {
      // 0 means no cached user id, which isLoggedIn treats as logged out.
      return getUserInfo() != null ? getUserInfo().getUid() : SpStore.getLong("key_user_id_cache", 0L);
    }

    /** 是否登录 */
    public boolean isLoggedIn() {
        // Counts as logged in only with both a non-zero uid and a non-empty token, taken from
        // memory or from the cache.
        return getUid2() != 0 && !TextUtils.isEmpty(getToken2());
    }

    /** 设置用户信息 */
    public final void setUserInfo(UserInfoBean userInfoBean) {
        synchronized (lock) {
            this.userInfo = userInfoBean;
        }
    }

    /**
     * 描述: 登录，存在缓存时直接返回成功，如果没有缓存，并有restorePayload时，去请求authLogin，没有restorePayload，去请求tourist
     *
     * @param loginCallback 登录结果回调
     */
    public void login(final GameLoginCallback loginCallback) {
        // A cached session skips the network: it initializes the app context, refreshes membership
        // and reports success with no message.
        if (!isLoggedIn()) {
            // 尝试获取全可用restorePayLoad（优先restorePayLoad， 其次tmpRestorePayLoad）。
            String restorePayLoad = getRestorePayload();
            String tmpRestorePayLoad = null;


            GameLogger.logger.info("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: "  + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayLoad);

            // tmpRestorePayLoad is null here, so this chain resolves to the stored payload or to
            // an empty string.
            if (!TextUtils.isEmpty(restorePayLoad)) {
                // 使用正常 restorePayLoad。
            } else if (!TextUtils.isEmpty(tmpRestorePayLoad)) {
                // 降级使用临时 tmpRestorePayLoad。
                restorePayLoad = tmpRestorePayLoad;
                if (getUserInfo() != null) {
                    // 移除正常 restorePayLoad 数据。
                    getUserInfo().setRestorePayLoad(null);
                }
                SpStore.putString("key_restore_payload_cache", null);
            }else {
                restorePayLoad = "";
            }

            // Each branch rejects a URL that is empty or lacks an http: or https: prefix,
            // reporting false with a reason before any request is sent.
            if (!TextUtils.isEmpty(restorePayLoad)) {
                // 有restorePayload，则调用authLogin
                GameLogger.logger.info("gamesdk_Request", "开始AuthLogin");
                String url = UserApiUrls.authLoginUrl;
                if (TextUtils.isEmpty(url) ||
                        !(url.startsWith("http:") || url.startsWith("https:"))) {
                    GameLogger.logger.info("gamesdk_Request", "performAuthLogin error and url: " + url);
                    loginCallback.onResult(false, "AuthLogin: Invalid URL");
                    return;
                }
                // The same request id goes into the headers, forms the request body, and is handed
                // to the callback.
                String requestId = HttpClient.createRequestId();
                Map<String, String> headers = HttpClient.buildHeaders(requestId);
                RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, requestId);
                HttpClient.post(url, headers, body, new AuthLoginCallback(this, loginCallback,requestId));
            } else {
                // 没有restorePayload，则调用tourist获取新的访客账户
                GameLogger.logger.debug("gamesdk_Request", "get tourist account");
                String url = UserApiUrls.guestLoginUrl;
                if (TextUtils.isEmpty(url) ||
                        !(url.startsWith("http:") || url.startsWith("https:"))) {
                    GameLogger.logger.info("gamesdk_Request", "guestLogin error and url: " + url);
                    loginCallback.onResult(false, "GuestLogin: Invalid URL");
                    return;
                }
                String requestId = HttpClient.createRequestId();
                Map<String, String> headers = HttpClient.buildHeaders(requestId);
                RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, requestId);
                HttpClient.post(url, headers, body, new GuestLoginCallback(this, loginCallback,requestId));
            }
        } else {
            AppContext.ensureInitialized();
            MemberManager.refreshMemberState();
            loginCallback.onResult(true, null);
        }
    }

    /**
     * 描述: 调用authLogin/guestLogin接口成功后，缓存参数
     *
     * @param loginInfoBean 请求数据
     */
    public void updateLoginInfo(LoginInfoBean loginInfoBean) {
        // Accepts the result only when it carries a user with a non-empty token. That user becomes
        // userInfo, and its token, uid, restore payload, login flag and masked mobile (empty when
        // there is no mobile) are written to preferences. Otherwise the error is reported and
        // membership is not refreshed.
        synchronized (lock) {
            UserInfoBean user = loginInfoBean.getUserInfo();
            if (user != null && !user.getToken().isEmpty()) {
                GameLogger.logger.info("gamesdk_Request", "updateLoginInfo loginInfo: " + user.getRestorePayLoad());
                setUserInfo(user);
                // These cached values serve the getters whenever userInfo is null.
                SpStore.putString("key_biz_token_cache", user.getToken());
                SpStore.putLong("key_user_id_cache", user.getUid());
                SpStore.putString("key_restore_payload_cache", user.getRestorePayLoad());
                ((PrefStorage) SpStore.storage).preferences.edit().putBoolean("key_account_is_login", true).apply();
                UserInfoBean.Mobile mobile = user.getMobile();
                SpUtils.putString("key_masked_mobile", mobile != null ? mobile.getMaskedMobile() : "");
                TextUtils.isEmpty(user.getRestorePayLoad());
            } else {
                GameLogger.logger.error("gamesdk_Request", "更新用户数据，token为空");
                new ErrorReporter().report(1, 2, "请求到的数据为空", "", "");
                return;
            }
        }
        // 更新会员数据
        MemberManager.refreshMemberState();
    }

    /** 描述: 已登录时每天刷新一次token */
    public void refreshToken() {
        if (!isLoggedIn()) {
            GameLogger.logger.info("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        // The stamp is written only after a successful refresh, so a failed attempt is tried again
        // on the next call the same day; 0 means never refreshed.
        long lastRefreshTokenMs = SpUtils.getLong("key_last_refresh_token", 0L);
        if (lastRefreshTokenMs > 0 && SpUtils.isSameDayAsNow(lastRefreshTokenMs)) {
            GameLogger.logger.info("gamesdk_Request", "今天刷新token已完成");
            return;
        }

        GameLogger.logger.info("gamesdk_Request", "开始刷新token");
        String url = UserApiUrls.refreshTokenUrl;
        if (TextUtils.isEmpty(url) ||
                !(url.startsWith("http:") || url.startsWith("https:"))) {
            GameLogger.logger.info("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }
        String requestId = HttpClient.createRequestId();
        Map<String, String> headers = HttpClient.buildHeaders(requestId);
        RequestBody body = RequestBody.create(HttpClient.MEDIA_TYPE, requestId);
        HttpClient.post(url, headers, body, new HttpClient.ResponseCallback() {
            // A network failure is reported with the request id and message, and no stored value
            // changes.
            @Override
            public void onFailure(Throwable error) {
                GameLogger.logger.debug("gamesdk_Request", "请求刷新token接口异常了：", error);
                ErrorReporter errorReporter = new ErrorReporter();
                errorReporter.report(2, 3,
                        "请求异常", requestId, "error: " + error.getMessage());
            }

            // A missing respCommon is reported as (2, 1), a non-zero ret as (2, 3), and an empty
            // refresh token as (2, 2). Only a non-empty token updates memory, the cached token and
            // the daily stamp. The restore payload is replaced only when the response carries a
            // non-empty one.
            @Override
            public void onSuccess(String json) {
                RefreshTokenBean refreshTokenBean = new Gson().fromJson(json, RefreshTokenBean.class);
                if (refreshTokenBean.getRespCommon() != null) {
                    //请求失败
                    int code = refreshTokenBean.getRespCommon().getRet();
                    if (code != 0) {
                        String text = "刷新token失败，ret：" + code;
                        GameLogger.logger.error("gamesdk_Request", text);
                        ErrorReporter errorReporter = new ErrorReporter();
                        errorReporter.report(2, 3,
                                "请求异常", requestId, json);
                        return;
                    }
                    if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                        GameLogger.logger.info("gamesdk_Request", "刷新token成功");
                        // 更新token和restorePayload
                        String refreshToken = refreshTokenBean.getRefreshToken();
                        if (getUserInfo() != null) {
                            getUserInfo().setToken(refreshToken);
                        }
                        SpStore.putString("key_biz_token_cache", refreshToken);
                        SpUtils.putLong("key_last_refresh_token", System.currentTimeMillis());
                        if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                            String restorePayload = refreshTokenBean.getRestorePayload();
                            if (getUserInfo() != null) {
                                getUserInfo().setRestorePayLoad(restorePayload);
                            }
                            SpStore.putString("key_restore_payload_cache", restorePayload);
                        }
                        return;
                    }
                    //请求到的数据为空
                    ErrorReporter errorReporter = new ErrorReporter();
                    errorReporter.report(2, 2,
                            "请求到的数据为空", requestId, json);
                    return;
                }
                //请求到的数据为null
                GameLogger.logger.error("gamesdk_Request", "刷新token数据异常");
                ErrorReporter errorReporter = new ErrorReporter();
                errorReporter.report(2, 1,
                        "请求失败", requestId, json);
            }
        });
    }
}
