/*
 * Builds the request for "CommonAccount.sendSmsCodeNew" and serves it as a RequestSpec. The
 * constructor validates the condition, adds account and the optional sc/uc/vt pairs, then passes
 * the list to ApiConfig for its common parameters. getParams signs that list on each call, and the
 * URI and response parsing are delegated to the same ApiConfig.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发送验证短信验证码请求
 */
public class ApiRequest implements RequestSpec {

    public final Context context;
    public final ApiConfig api;
    public final String condition;
    public final String account;
    public final ArrayList<NameValuePair> params;

    /**
     * 获取短信验证码接口类
     *
     * @param sc      可为null
     * @param uc      可为null
     * @param vt      可为null
     */
    public ApiRequest(Context context, ApiConfig cc, String account, String sc, String uc, String vt,
                      int condition) {
        this.context = context;
        this.api = cc;
        this.account = account;
        // Only 0, 1 and 2 are accepted, each stored as its decimal string: 2 sends condition "2",
        // while 3 throws before any parameter is built.
        if (condition == 1) {
            this.condition = "1";
        } else if (condition == 2) {
            this.condition = "2";
        } else if (condition == 0) {
            this.condition = "0";
        } else {
            throw new InvalidParameterException("invalid parameter cond");
        }
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("condition", this.condition));
        // sc and uc travel together: if either is null or empty, neither pair is added.
        if (!TextUtils.isEmpty(sc) && !TextUtils.isEmpty(uc)) {
            params.add(new BasicNameValuePair("sc", sc));
            params.add(new BasicNameValuePair("uc", uc));
        }
        if (!TextUtils.isEmpty(vt)) {
            params.add(new BasicNameValuePair("vt", vt));
        }
        api.addCommonParams(this.context, "CommonAccount.sendSmsCodeNew", params);
    }

    @Override
    public List<NameValuePair> getParams() {
        return api.signParams(params);
    }

    @Override
    public URI getUri() {
        URI uri = null;
        // Any exception from ApiConfig.getUri is swallowed, so callers receive null and must check
        // for it.
        try {
            uri = api.getUri();
        } catch (Exception e) {
        }
        return uri;
    }

    @Override
    public String parseResponse(String name) {
        return api.parseResponse(name);
    }

    @Override
    public String parseHeaders(Map<String, String> headers) {
        return null;
    }

}
