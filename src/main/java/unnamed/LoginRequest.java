/*
 * Builds the signed parameter set for a "UserIntf.login" call from a username, password, optional
 * SMS code, captcha flag, device id and optional sc/uc credentials. The list is filled once in the
 * constructor, with common parameters appended last by ApiConfig.addCommonParams. getParams then
 * has ApiConfig sign it, and URI lookup and response parsing go to the same ApiConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest implements RequestSpec {

    public final Context context;
    public final ApiConfig config;
    public final SignCredentials credentials;
    public final String username;
    public final String password;
    /**
     * Mutable list owned by this request; every getParams call hands this same list to signParams.
     */
    public final ArrayList<NameValuePair> params;

    public LoginRequest(Context context, ApiConfig config, SignCredentials credentials,
                        String username, String password,
                        String smsCode, boolean doIgnoreCaptcha,
                        String deviceId) {
        this.context = context;
        this.config = config;
        this.credentials = credentials;
        this.username = username;
        this.password = password;
        params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("username", this.username));
        // A null or empty password is left out entirely; otherwise only the form returned by
        // CryptoUtils.encodePassword is sent.
        if (!TextUtils.isEmpty(this.password)) {
            params.add(new BasicNameValuePair("password", CryptoUtils.encodePassword(this.password)));
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("smscode", smsCode));
        }
        params.add(new BasicNameValuePair("sec_type", "data"));
        params.add(new BasicNameValuePair("head_type", deviceId));
        params.add(new BasicNameValuePair("is_keep_alive", "1"));

        if (doIgnoreCaptcha) {
            params.add(new BasicNameValuePair("ignore_captcha", "1"));
        }

        // sc and uc are sent together or not at all.
        if (this.credentials != null) {
            params.add(new BasicNameValuePair("sc", this.credentials.sc));
            params.add(new BasicNameValuePair("uc", this.credentials.uc));
        }

        this.config.addCommonParams(this.context, "UserIntf.login", params);
    }

    @Override
    public List<NameValuePair> getParams() {
        return config.signParams(params);
    }

    @Override
    public String parseResponse(String uuid) {
        return config.parseResponse(uuid);
    }

    @Override
    public URI getUri() {
        URI uri;
        try {
            // Any exception from the config is swallowed, so callers must handle a null URI.
            uri = config.getUri();
        } catch (Exception e) {
            uri = null;
        }
        return uri;
    }

    @Override
    public String parseHeaders(Map<String, String> map) {
        return null;
    }
}
