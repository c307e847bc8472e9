/*
 * Fetches per-module JSON configuration from a server over one shared OkHttp client.
 * requestModules is the core path: it checks its inputs, has the ServerInfo build a Request,
 * executes it on the calling thread and returns the object under the server's result key only when
 * the HTTP status is successful and the body's errno is 0, logging every failure and returning
 * null. requestAsync runs that call on a background thread, then gives each module its named
 * sub-object on the main thread. cancelAll cancels calls by the tag carried on their Request.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 模块服务器网络交互客户端
 */
public class CacheTagCleaner {

    /**
     * Built lazily by getClient; read it through that method, since it stays null until the first
     * call.
     */
    public static OkHttpClient client;

    // --------------------------------------------------------------------------------
    // Network Client
    // --------------------------------------------------------------------------------

    public static OkHttpClient getClient() {
        if (client == null) {
            // Checked again under the class lock so that two threads that both pass the outer
            // check do not each build a client.
            synchronized (CacheTagCleaner.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // Calls run on the shared executor from ExecutorHolder instead of OkHttp's
                    // default pool.
                    Dispatcher dispatcher = new Dispatcher(ExecutorHolder.getExecutor());
                    builder.dispatcher(dispatcher);
                    client = builder.build();
                }
            }
        }

        return client;
    }

    // --------------------------------------------------------------------------------
    // Public Method
    // --------------------------------------------------------------------------------

    /**
     * 请求单个模块的数据
     *
     * @param module 模块对象
     */
    public static void request(Object tag, ServerInfo server, JsonConfigProvider module) {
        // A null module is only logged; nothing is requested and no callback runs.
        if (module != null) {
            List<JsonConfigProvider> list = new ArrayList<>(1);
            list.add(module);
            requestAsync(tag, server, list);
        } else {
            Logger.error("TalkWithServer", "shit, module is null");
        }
    }

    /**
     * 请求多个模块数据
     *
     * @param modules 模块集合
     */
    public static void requestAsync(final Object tag, final ServerInfo server, final List<JsonConfigProvider> modules) {
        // The blocking request runs off the main thread, and the module callbacks are posted back
        // so handleJson always runs on the main thread; with a null list no module is notified.
        MainThread2.runInBackground(new Runnable() {
            @Override
            public void run() {
                final JSONObject subConfigs = requestModules(tag, server, modules);
                if (modules != null) {
                    MainThread2.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            for (JsonConfigProvider module : modules) {
                                JSONObject config = null;

                                if (subConfigs != null) {
                                    config = subConfigs.optJSONObject(module.getName());
                                }

                                // The flag is true whenever the server returned a result object,
                                // even if it has no entry for this module. Example: result
                                // {"a":{...}} with modules a and b gives a (true, {...}) and b
                                // (true, null); a failed request gives every module (false, null).
                                module.handleJson(subConfigs != null, config);
                            }
                        }
                    });
                }
            }
        });
    }


    // --------------------------------------------------------------------------------
    // Other method
    // --------------------------------------------------------------------------------

    public static void cancelAll(Object tag) {
        // The client is built before the tag check, so a null tag can still cause its creation
        // before the exception is thrown.
        OkHttpClient client = getClient();
        if (tag == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        // Both lists are scanned because a matching call may still be waiting or already running;
        // matching uses equals on the Request tag.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Unlike requestModules, bad arguments throw here instead of returning null; network and parse
     * failures still return null, and the calling thread blocks.
     */
    public static JSONObject requestSync(Object tag, ServerInfo server, JsonConfigProvider module) {
        if (module == null) {
            throw new IllegalArgumentException("module is null.");
        }

        if (server == null || !server.isValid()) {
            throw new IllegalArgumentException("server is null or invalid.");
        }

        List<JsonConfigProvider> list = AppContext2.newArrayList(new JsonConfigProvider[]{module});
        return requestModules(tag, server, list);
    }

    @SuppressLint("DefaultLocale")
    public static JSONObject requestModules(Object tag, ServerInfo server, List<JsonConfigProvider> modules) {
        // 1. 判空
        if (AppContext2.isCollectionEmpty(modules)) {
            Logger.warn("TalkWithServer", "shit, module list is empty");
            return null;
        }

        if (server == null || !server.isValid()) {
            Logger.warn("TalkWithServer", "shit, server param not valid.");
            return null;
        }

        // 2. 构建请求并执行
        final Request request = server.buildRequest(tag, modules);
        if (request == null) {
            Logger.warn("TalkWithServer", "shit, build request failed.");
            return null;
        }

        Response response;
        try {
            // execute blocks until the response arrives, so this path must not run on the main
            // thread.
            response = getClient().newCall(request).execute();
            String responseData = response.body().string();

            // 3. 根据errno判断请求结果，并返回子模块json
            if (response.isSuccessful() && !TextUtils.isEmpty(responseData)) {
                try {
                    JSONObject json = new JSONObject(responseData);
                    // 服务器返回的错误码：0表示成功，其他表示失败
                    boolean responseSuccessful = (json.optInt("errno", -1)) == 0;
                    Logger.info("TalkWithServer",
                            String.format(
                                    "success to get result from %s, errno=%d, msg=%s",
                                    server.getUrl(),
                                    json.optInt("errno", -1),
                                    json.optString("msg")));
                    if (responseSuccessful) {
                        // optJSONObject gives null when the key is absent or not an object, so a
                        // successful errno without a result object also returns null.
                        return json.optJSONObject(server.getResultKey());
                    }
                } catch (Throwable e) {
                    Logger.warn("TalkWithServer", "shit, convert response body to JsonObject failed after get response");
                }
            } else {
                Logger.warn("TalkWithServer", String.format("shit, failed to get result from %s, because of net", server.getUrl()));
            }
        } catch (Throwable e) {
            String msg = String.format("shit, failed to get result from %s, because of local http exception", server.getUrl());
            Logger.log(Logger.LogLevel.WARN, "TalkWithServer", msg, e);
        }

        return null;
    }

}
