/*
 * Runs a mail login off the calling thread and reports the outcome through a LoginCallback on the
 * looper given at construction. The instance login checks connectivity and arguments, then starts
 * a worker thread that calls the static login. The static login sends a LoginRequest through
 * HttpClient, parses the reply and turns each result code into a handler message. MessageHandler
 * maps message what values 0, 1 and 11 to 14 to callback methods, so every callback runs on the
 * looper's thread. Exceptions from the request become failure messages on the worker thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class MailLoginHelper {
    public final Context context;
    public final MessageHandler handler;
    public final ApiConfig requestConfig;
    public final LoginCallback callback;
    /**
     * Set only on the success path, from the HTTP client's request headers after send; null before
     * that.
     */
    public Map<String, String> headers;

    /**
     * Each what value goes to one callback method; for what 1, arg1 and arg2 carry the two failure
     * codes passed to onLoginFailed.
     */
    @SuppressLint("HandlerLeak")
    public class MessageHandler extends Handler {
        public MessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // What 0 carries the AccountInfo assembled by the static login.
                    AccountInfo accountInfo = (AccountInfo) msg.obj;
                    MailLoginHelper.this.callback.onLoginSuccess(accountInfo);
                    break;


                case 1:
                    // An AuthErrorPayload supplies title and detail; any other object, or null, is
                    // cast to String and passed as the title with null detail.
                    Object payload = msg.obj;
                    if (payload instanceof AuthErrorPayload) {
                        AuthErrorPayload authErrorPayload = (AuthErrorPayload) payload;
                        MailLoginHelper.this.callback.onLoginFailed(msg.arg1, msg.arg2, authErrorPayload.title, authErrorPayload.detail);
                    } else {
                        MailLoginHelper.this.callback.onLoginFailed(msg.arg1, msg.arg2, (String) payload, null);
                    }
                    break;


                case 11:
                    MailLoginHelper.this.callback.onVerifyRequired();
                    break;

                case 12:
                    MailLoginHelper.this.callback.onPasswordRequired();
                    break;

                case 13:
                    // optString returns an empty string for a missing key, so the callback never
                    // gets null here.
                    JSONObject jsonobject = (JSONObject) msg.obj;
                    String loginEmail = jsonobject.optString("loginEmail");
                    String mailHostUrl = jsonobject.optString("mailHostUrl");
                    MailLoginHelper.this.callback.onAutoConfigFound(loginEmail, mailHostUrl);
                    break;

                case 14:
                    // What 14 expects an AuthErrorPayload, which also supplies the host URL.
                    AuthErrorPayload authErrorPayload2 = (AuthErrorPayload) msg.obj;
                    MailLoginHelper.this.callback.onAuthError(authErrorPayload2.hostUrl, authErrorPayload2.title, authErrorPayload2.detail);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    public MailLoginHelper(Context context, ApiConfig requestConfig, Looper checkLooper,
                           LoginCallback loginCallback) {
        this.context = context;
        this.requestConfig = requestConfig;
        // The handler is bound to the given looper, so callbacks run on that thread rather than on
        // the worker thread.
        this.handler = new MessageHandler(checkLooper);
        this.callback = loginCallback;
        // A null callback is rejected at construction, so message handling never has to check for
        // it.
        if (this.callback == null) {
            throw new NullPointerException("listener is Null!");
        }
    }

    public final void login(final String email, final String hostUrl, final String backupHostUrl,
                            final String username, final String password, final boolean isNeedAutoConfig,
                            final String language) {
        // email must be non-null; trim() runs before any check or message.
        final String trimmedEmail = email.trim();
        if (!SdkUtils.isNetworkConnected(context)) {
            // With no network, one failure message (10001, 20100) is sent and no thread is
            // started.
            handler.obtainMessage(1, 10001, 20100).sendToTarget();
            return;
        }
        // Email, language and at least one of the two host URLs must be non-empty; for example, an
        // empty hostUrl with a non-empty backupHostUrl passes.
        if (TextUtils.isEmpty(trimmedEmail) || (TextUtils.isEmpty(hostUrl) && TextUtils.isEmpty(backupHostUrl))
                || TextUtils.isEmpty(language)) {
            handler.obtainMessage(1, 10002, 20015).sendToTarget();
            return;
        }
        // A password without a username is rejected as 20016. A username without a password, or
        // neither value, goes ahead.
        if ((username == null || "".equals(username)) && (password != null && !password.equals(""))) {
            handler.obtainMessage(1, 20016, 0).sendToTarget();
        } else {
            // The blocking request runs on a new plain thread; its only way back to the caller is
            // a handler message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The static overload posts its own messages on normal return, so return
                        // skips the failure mapping below.
                        login(MailLoginHelper.this, trimmedEmail, hostUrl, backupHostUrl, username,
                                password, isNeedAutoConfig, language);
                        return;
                    } catch (Throwable e) {
                        // A ServerException reports its own errorCode with its cause message. If
                        // the cause is an SSLException, 20017 is reported instead.
                        if (e instanceof ServerException) {
                            ServerException serverException = (ServerException) e;
                            int errorCode = serverException.errorCode;
                            Throwable cause = serverException.getCause();
                            if (cause instanceof SSLException) {
                                MailLoginHelper.this.handler.obtainMessage(1,
                                        10001, 20017, cause.getMessage()).sendToTarget();
                                return;
                            } else {
                                MailLoginHelper.this.handler.obtainMessage(1,
                                        10001, errorCode,
                                        cause != null ? cause.getMessage() : null).sendToTarget();
                                return;
                            }
                        }
                        // Any other throwable, including an IOException from send, is reported as
                        // 20106 with its message.
                        MailLoginHelper.this.handler.obtainMessage(1, 10001,
                                20106, e.getMessage()).sendToTarget();
                    }
                }
            }).start();
        }
    }

    /**
     * Blocking request and result mapping. Each path that returns normally posts exactly one
     * message; exceptions from send propagate to the worker thread in the instance login.
     */
    public static void login(MailLoginHelper helper, String trimmedEmail, String hostUrl, String backupHostUrl,
                              String username, String password, boolean isNeedAutoConfig,
                              String language)
            throws IOException, ServerException {
        // Credentials are sent only when both username and password are non-empty; otherwise null
        // is passed.
        LoginCredentials credentials = !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)
                ? new LoginCredentials(username, password) : null;
        LoginRequest loginRequest = new LoginRequest(helper.context, helper.requestConfig, credentials,
                trimmedEmail, hostUrl, backupHostUrl, isNeedAutoConfig, language);
        HttpClient httpClient = new HttpClient(helper.context, loginRequest);
        String res = httpClient.send();
        // An empty body and an unparsable body both end as the same failure, 10002 with 20001.
        if (TextUtils.isEmpty(res)) {
            helper.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
            {
                return;
            }
        }
        LoginResponseParser loginResponseParser = new LoginResponseParser();
        if (!loginResponseParser.parse(res)) {
            helper.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
        } else if (loginResponseParser.code == 5010) {
            helper.handler.obtainMessage(11).sendToTarget();

        } else {
            if (loginResponseParser.code == 5011) {
                helper.handler.obtainMessage(12).sendToTarget();
            } else {
                // Codes 20000 and 20005 skip to the else branch, which sends the parser payload as
                // what 13; the handler casts it to JSONObject.
                if (loginResponseParser.code != 20000 && loginResponseParser.code != 20005) {
                    // 155000 sends the parser itself as what 14, which the handler reads as an
                    // AuthErrorPayload.
                    if (loginResponseParser.code == 155000) {
                        helper.handler.obtainMessage(14, loginResponseParser).sendToTarget();
                    } else if (loginResponseParser.code != 0) {
                        helper.handler.obtainMessage(1, 10000,
                                loginResponseParser.code, loginResponseParser).sendToTarget();
                    } else if (loginResponseParser.data == null) {
                        helper.handler.obtainMessage(1, 10002, 20001, null).sendToTarget();
                    } else {
                        // Headers come from the client's request after send; if they are missing,
                        // the login fails as 20002.
                        helper.headers = httpClient.request.headers;
                        if (helper.headers == null) {
                            helper.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                        } else {
                            String t;
                            // Missing keys leave q and t as empty strings, not null.
                            String q = "";
                            if (helper.headers.containsKey("Q")) {
                                q = helper.headers.get("Q");
                            }

                            t = "";
                            if (helper.headers != null && helper.headers.containsKey("T")) {
                                t = helper.headers.get("T");
                            }

                            // Fall back to the ticket and secret in the response body when the headers lack them
                            if (TextUtils.isEmpty(q) || TextUtils.isEmpty(t)) {
                                String ticket = loginResponseParser.data.ticket;
                                String secret = loginResponseParser.data.secret;
                                // Example: headers with Q but no T, and a body with both ticket
                                // and secret, still succeed. The AccountInfo below takes ticket
                                // and secret from the body either way.
                                if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(secret)) {
                                    helper.handler.obtainMessage(1, 10002, 20002, null).sendToTarget();
                                    return;
                                }
                            }
                            AccountInfo accountInfo = new AccountInfo();
                            accountInfo.userId = loginResponseParser.data.userId;
                            accountInfo.ticket = loginResponseParser.data.ticket;
                            accountInfo.secret = loginResponseParser.data.secret;
                            accountInfo.email = loginResponseParser.data.email;
                            accountInfo.account = loginResponseParser.data.account;
                            accountInfo.avatarUrl = loginResponseParser.data.avatarUrl;
                            // Any nonzero vipFlag counts as VIP.
                            accountInfo.vip = (loginResponseParser.data.vipFlag != 0);
                            accountInfo.expireTime = loginResponseParser.data.expireTime;
                            accountInfo.host = loginResponseParser.data.serverInfo.host;
                            accountInfo.port = loginResponseParser.data.serverInfo.port;
                            accountInfo.ssl = loginResponseParser.data.ssl;
                            accountInfo.name = loginResponseParser.data.name;
                            // What 0 hands the finished AccountInfo to onLoginSuccess on the
                            // looper thread.
                            helper.handler.obtainMessage(0, accountInfo).sendToTarget();
                        }
                    }
                } else {
                    helper.handler.obtainMessage(13, loginResponseParser.payload).sendToTarget();
                }
            }
        }
    }

}
