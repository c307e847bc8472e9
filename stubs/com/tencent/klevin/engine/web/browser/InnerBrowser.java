// Stand-in for the Klevin ad SDK (InnerBrowser, its in-app browser with a JS bridge): a WebView that reports page
// events to a WebEventListener and carries named calls between the page and native handlers.
package com.tencent.klevin.engine.web.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.webview.js.callback.JsCallback;
import com.tencent.klevin.base.webview.js.handler.JsEventHandler;
import com.tencent.klevin.engine.web.AdWebConfig;
import com.tencent.klevin.engine.web.listener.WebEventListener;
import com.tencent.klevin.engine.web.message.JsMessage;
import com.tencent.klevin.utils.AdReporter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** An in-app browser. */
public class InnerBrowser {
    private static final String TAG = "KLEVINSDK_browser";
    private final WebView webView;
    private final Bridge bridge;
    private WebEventListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    InnerBrowser(final Context context, final AdWebConfig config) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStart();
                    listener.onPageStarted(url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onLoadComplete(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                if (listener != null) {
                    listener.onUrlChanged(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (listener != null) {
                    listener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (listener != null) {
                    listener.onReceivedTitle(title);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return listener != null && listener.onShowFileChooser(filePathCallback, fileChooserParams.createIntent());
            }
        });
        if (config != null) {
            // A download link on an ad's page downloads the advertised APK.
            webView.setDownloadListener(new android.webkit.DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                            long contentLength) {
                    AdReporter.report(context, url, config.adBean);
                }
            });
        }
        bridge = new Bridge();
        webView.addJavascriptInterface(bridge, Bridge.NAME);
    }

    public WebView getView() {
        return webView;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public void setWebEventListener(WebEventListener listener) {
        this.listener = listener;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void destroy() {
        listener = null;
        webView.removeJavascriptInterface(Bridge.NAME);
        webView.stopLoading();
        webView.destroy();
    }

    /**
     * The JS bridge. The page calls window.KlevinJsBridge.postMessage(json) with {handlerName, data, callbackId} to
     * call a native handler, or {responseId, responseData} to answer a native call; native calls and answers reach
     * the page as window.klevinBridgeReceive(json) with the same fields.
     */
    public class Bridge {
        static final String NAME = "KlevinJsBridge";
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Map<String, JsEventHandler> handlers = new HashMap<>();
        private final Map<String, JsCallback> callbacks = new HashMap<>();
        private int nextId;

        public void registerHandler(String name, JsEventHandler handler) {
            handlers.put(name, handler);
        }

        /** Calls the page's handler name with data; callback, if any, gets the page's answer. */
        public void callHandler(String name, Object data, JsCallback callback) {
            JSONObject message = new JSONObject();
            try {
                message.put("handlerName", name);
                if (data != null) {
                    message.put("data", data);
                }
                if (callback != null) {
                    String id = "native_" + (++nextId);
                    callbacks.put(id, callback);
                    message.put("callbackId", id);
                }
            } catch (JSONException e) {
                ARMLog.e(TAG, "callHandler " + name + ": " + e);
                return;
            }
            deliver(message);
        }

        /** Calls the page's handler name with no data and no answer. */
        public void send(String name) {
            callHandler(name, null, null);
        }

        @JavascriptInterface
        public void postMessage(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(json);
                }
            });
        }

        private void dispatch(String json) {
            JSONObject message;
            try {
                message = new JSONObject(json);
            } catch (JSONException e) {
                ARMLog.e(TAG, "bad bridge message: " + json);
                return;
            }
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                JsCallback callback = callbacks.remove(responseId);
                if (callback != null) {
                    callback.onResult(message.opt("responseData"));
                }
                return;
            }
            String name = message.optString("handlerName");
            JsEventHandler handler = handlers.get(name);
            if (handler == null) {
                ARMLog.e(TAG, "no handler for " + name);
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            Object data = message.opt("data");
            try {
                handler.handle(new JsMessage(data == null ? null : data.toString()), new JsCallback() {
                    @Override
                    public void onResult(Object result) {
                        if (callbackId == null) {
                            return;
                        }
                        JSONObject answer = new JSONObject();
                        try {
                            answer.put("responseId", callbackId);
                            answer.put("responseData", result);
                        } catch (JSONException e) {
                            return;
                        }
                        deliver(answer);
                    }
                });
            } catch (Exception e) {
                handler.onFailure(e.toString());
            }
        }

        private void deliver(JSONObject message) {
            webView.evaluateJavascript("window.klevinBridgeReceive && window.klevinBridgeReceive(" + message + ")", null);
        }
    }
}
