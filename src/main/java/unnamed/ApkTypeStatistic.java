/*
 * Builds a signed GET request that reports an app install event, sends it synchronously, and
 * returns whether the server answered with errno 0. report() gathers the instance fields and
 * values from AppUtils into key/value pairs and sorts them by key. In one pass it then builds two
 * strings: a raw "key=value#" string, salted with signSecret and hashed with MD5, and a
 * URL-encoded "key=value&" query. The static serverUrl and signSecret are shared by every instance
 * and must be set before report() runs; an empty serverUrl throws. The method blocks on network
 * I/O.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkTypeStatistic extends BaseStatistic {

    public String type;
    public String appId;
    public String appName;
    public String status;
    public static String serverUrl;
    public static String signSecret;
    /**
     * Compares pairs by key only, so the sorted order does not depend on the order in which the
     * pairs were added. If compareTo throws, for example on a null key, the exception is caught
     * and the two pairs count as equal.
     */
    public Comparator<Pair<String,String>> pairComparator = new Comparator<Pair<String, String>>() {
        @Override
        public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
            int result = 0;
            try {
                result = lhs.first.compareTo(rhs.first);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return result;
        }
    };

    public ApkTypeStatistic(String type, String appId, String appName, String status){
        this.type = type;
        this.appId = appId;
        this.appName = appName;
        this.status = status;
    }

    @Override
    public boolean report() {

        if (TextUtils.isEmpty(serverUrl)) {
            throw new IllegalArgumentException("ApkType statistics: server url is empty.");
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(serverUrl).append("?");

        String appIdValue = appId;
        String appNameValue = appName;
        String typeValue = type;
        String action = "inst";
        String status = this.status;
        List<Pair<String,String>> pairs = new ArrayList<>();
        pairs.add(new Pair<String, String>("type", typeValue));
        pairs.add(new Pair<String, String>("action", action));
        pairs.add(new Pair<String, String>("qcms_id", appIdValue));
        pairs.add(new Pair<String, String>("app_name", appNameValue));
        pairs.add(new Pair<String, String>("appver", AppUtils.appConfig.versionCode + ""));
        pairs.add(new Pair<String, String>("channel", AppUtils.appConfig.channel));
        pairs.add(new Pair<String, String>("status", status));
        pairs.add(new Pair<String, String>("mid", AppUtils.deviceIds.getMid()));
        pairs.add(new Pair<String, String>("mid2", AppUtils.deviceIds.getMid2()));
        // The signature string and the query are both built from this sorted order. For example,
        // "action" sorts before "app_name", and "app_name" sorts before "appver" because '_' is
        // lower than 'v'.
        Collections.sort(pairs, pairComparator);

        // Slot 0 collects the raw text to be signed and slot 1 collects the encoded query. Both
        // start empty, so appending begins cleanly.
        String[] signValues = new String[]{"", ""};
        for (Pair<String,String> pair : pairs) {
            signValues[0] += pair.first + "=";
            signValues[0] += pair.second + "#";
            signValues[1] += pair.first + "=";
            // Values are URL-encoded only in the query. The signature is computed over the raw
            // values, so the server has to decode the values before it checks the signature.
            signValues[1] += URLEncoder.encode(pair.second) + "&";
        }
        signValues[0] += signSecret;
        String md5Sign = CryptoUtils2.md5Hex(signValues[0]);
        // sign_name is appended after the signature input has already been hashed, so it is not
        // part of the MD5 input.
        signValues[1] += "sign_name=android";
        String param = signValues[1] + "&sign=" + md5Sign;
        urlBuilder.append(param);
        String url = urlBuilder.toString();

        String response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            OkHttpClient client = CacheTagCleaner.getClient();
            Call call = client.newCall(request);
            Response resp = call.execute();
            // Any failure to build the request, run the call or read the body is caught here.
            // response then stays null and report() returns false.
            response = resp.body().string();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        AdLog.log("Statistics", new Object[]{url, response});
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // A missing errno field defaults to -1 and counts as failure, as does a reply that
                // is not valid JSON.
                return jsonObject.optInt("errno", -1) == 0;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
