// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.network) ResponseDispatcher, which no registry serves.
package cn.jiguang.jmlinksdk.core.network;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.jmlinksdk.core.network.request.Request;

/** Hands a request's outcome to its callback on the main thread. */
public class ResponseDispatcher {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public <T> void deliverResponse(Request<T> request, final Callback<T> callback, final T response) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    public <T> void deliverError(Request<T> request, final Callback<T> callback, final Exception error) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(error);
            }
        });
    }
}
