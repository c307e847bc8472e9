// Stands in for the 360 accounts SDK's request runner (the HTTP part of its sign-in client), which no public
// registry serves. No server is contacted: each request is answered by a local stand-in of the sign-in service
// that keeps no accounts and refuses every request with an error answer, which the caller parses as usual.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends one request on a background thread and hands the answer text to onResponse on the main
 * thread; a transport failure would go to onErrorCode.
 */
public abstract class BaseResponseListener {
    /** errno of the stand-in service's answer. */
    public static final int SERVICE_UNAVAILABLE = 1;
    public static final String SERVICE_UNAVAILABLE_MSG = "The sign-in service is not available";

    public final Context context;
    public final RequestSpec spec;

    public BaseResponseListener(Context context, RequestSpec spec) {
        this.context = context;
        this.spec = spec;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final String answer = spec.parseResponse(answer(spec.getParams()));
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResponse(answer);
                    }
                });
            }
        });
    }

    /** The stand-in service's answer to the signed form: an error, since it keeps no accounts. */
    public static String answer(List<NameValuePair> params) {
        try {
            JSONObject json = new JSONObject();
            json.put("errno", SERVICE_UNAVAILABLE);
            json.put("errmsg", SERVICE_UNAVAILABLE_MSG);
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public abstract void onResponse(String response);

    public abstract void onErrorCode(int errno);
}
