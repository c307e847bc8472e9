/*
 * Sends one signed call to the sign-in service and hands the parsed answer to a ResultCallback on
 * a chosen looper. request copies the fields, adds the common ones, and builds a RequestSpec that
 * signs them and points at the config's address. It then runs a BaseResponseListener, whose answer
 * or error code becomes onSuccess or onError, posted through the handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Calls one sign-in service method with the given form fields and reads the answer into a
 * JsonResponseParser. The result goes to callback on the given looper: onSuccess for errno 0,
 * else onError (errorType 10000 for an answer, 10001 for a network failure).
 */
public class ApiRequest2 {
    public final Context context;
    public final ApiConfig config;
    public final Handler handler;
    public final ResultCallback callback;

    public ApiRequest2(Context context, ApiConfig config, Looper looper, ResultCallback callback) {
        this.context = context;
        this.config = config;
        // The Handler is bound to the caller's looper, so every callback runs on that looper's
        // thread, whichever thread the answer arrives on.
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    /**
     * Sends method with params; cookies and headers are extra request cookies and headers (the
     * callers send none). type says how the answer's dataKey field is read (null: as an object).
     */
    public void request(String method, List<NameValuePair> params, Map<String, String> cookies,
            Map<String, String> headers, ResponseType type, String dataKey) {
        // Copying keeps the common fields and the signature out of the caller's list.
        final List<NameValuePair> fields = new ArrayList<NameValuePair>(params);
        config.addCommonParams(context, method, fields);
        final JsonResponseParser parser = type == null ? new JsonResponseParser() : new JsonResponseParser(type);
        // A null dataKey keeps the parser's own key.
        if (dataKey != null) {
            parser.dataKey = dataKey;
        }
        RequestSpec spec = new RequestSpec() {
            @Override
            public List<NameValuePair> getParams() {
                // Signing happens each time the spec is asked, over the fields with the common
                // ones already added.
                return config.signParams(fields);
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
            public String parseHeaders(Map<String, String> responseHeaders) {
                return null;
            }
        };
        new BaseResponseListener(context, spec) {
            @Override
            public void onResponse(String response) {
                JSONObject json = null;
                // An answer that is not JSON leaves json null, so ok is false and the call ends in
                // onError with errorType 10000.
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // not JSON: reported as an error answer below
                }
                parser.parseResponse(json);
                // ok needs both a JSON answer and parser.errno 0; any other errno goes to onError
                // together with the parser's errmsg.
                final boolean ok = json != null && parser.errno == 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(parser);
                        } else {
                            callback.onError(10000, parser.errno, parser.errmsg, parser);
                        }
                    }
                });
            }

            @Override
            public void onErrorCode(final int errno) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure has no answer text, so errmsg is null and the parser
                        // is passed as it stands.
                        callback.onError(10001, errno, null, parser);
                    }
                });
            }
        }.execute();
    }
}
