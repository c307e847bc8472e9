/*
 * Holds the registration fields as public mutable state. getParams turns them into a form list,
 * appends ApiConfig's common parameters and returns ApiConfig's signed result. The URI and the
 * response parsing also come from ApiConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registration request (UserIntf.register): the account, the MD5 of the password, the SMS code
 * when there is one and the image captcha when shown. The form is built and signed on each
 * getParams call, so fields set after construction are sent.
 */
public class BaseRequest implements RequestSpec {
    public final Context context;
    public final ApiConfig config;
    public final SignCredentials credentials;
    public String username;
    public String password;
    public String smsCode;
    public String headType;
    /** "1" or "0". */
    public String ignoreCaptcha;

    public BaseRequest(Context context, ApiConfig config, SignCredentials credentials) {
        this.context = context;
        this.config = config;
        this.credentials = credentials;
    }

    @Override
    public List<NameValuePair> getParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("username", username));
        // An empty or null password is left out entirely; a present one is sent only in encoded
        // form.
        if (!TextUtils.isEmpty(password)) {
            params.add(new BasicNameValuePair("password", CryptoUtils.encodePassword(password)));
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("smscode", smsCode));
        }
        // head_type and ignore_captcha are always added, even when null, unlike password and
        // smscode.
        params.add(new BasicNameValuePair("head_type", headType));
        params.add(new BasicNameValuePair("ignore_captcha", ignoreCaptcha));
        // sc and uc are sent only when credentials were given at construction.
        if (credentials != null) {
            params.add(new BasicNameValuePair("sc", credentials.sc));
            params.add(new BasicNameValuePair("uc", credentials.uc));
        }
        // Common parameters are added before signing, so signParams receives them along with the
        // fields above.
        config.addCommonParams(context, "UserIntf.register", params);
        // The result is whatever signParams returns, not necessarily the list built above.
        return config.signParams(params);
    }

    @Override
    public URI getUri() {
        return config.getUri();
    }

    @Override
    public String parseResponse(String response) {
        return config.parseResponse(response);
    }

    @Override
    public String parseHeaders(Map<String, String> headers) {
        // No header is read; this request always returns null here.
        return null;
    }
}
