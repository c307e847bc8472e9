/*
 * Sends a byte-array body as an HTTP or HTTPS POST through HttpURLConnection and returns the
 * response bytes, or null on any failure. The constructor seeds default headers. openConnection
 * adds Host, picks a proxy and, when a certificate chain is set, installs a custom TLS setup. post
 * then forces Content-Type, copies the whole header map onto the connection, writes the body and
 * reads a 200 response. The header map is instance state that both openConnection and post write
 * to.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * HTTP POST 请求封装
 *
 */
public class HttpPostClient {

    public final Context context;
    /**
     * One value per name; Host and Content-Type are rewritten with override on each request, and
     * the other entries persist across calls.
     */
    public final Map<String, String> headers = new HashMap<String, String>();
    public KeyStore keyStore = null;
    /**
     * Used only when non-null: together with keyStore it is handed to CertTrustManager for HTTPS
     * connections.
     */
    public byte[][] certChain = null;
    /**
     * 构造函数
     */
    public HttpPostClient(Context context) {
        this.context = context;
        this.addHeader("User-Agent", HttpUtils.getUserAgent(), false);
        this.addHeader("Connection", "Keep-Alive", false);
        this.addHeader("Accept", "*/*", false);
        this.addHeader("Accept-Charset", "utf-8", false);
        this.addHeader("Accept-Encoding", "gzip,identity", false);
        this.addHeader("Cache-Control", "no-cache", false);
        this.addHeader("Pragma", "no-cache", false);
    }

    /**
     * A null or empty name or value is ignored; without override an existing entry wins, so the
     * constructor defaults survive later non-override calls with the same name.
     */
    public void addHeader(String name, String value, boolean override) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
            return;
        }
        if (override || !this.headers.containsKey(name)) {
            this.headers.put(name, value);
        }
    }

    /**
     * failed[0] is set when the request breaks off after the connection was configured.
     */
    public byte[] post(String url, byte[] body, int timeout, boolean[] failed) {
        byte[] responseData = null;

        if (failed != null) {
            failed[0] = false;
        }

        // Network access on the main thread throws on Android, so the call returns null at once
        // and failed[0] stays false.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            return responseData;
        }

        if (body == null) {
            return responseData;
        }


        HttpURLConnection conn = null;
        OutputStream os = null;
        InputStream is = null;
        boolean connecting = false;

        try {
            conn = openConnection(url);
            if (conn == null) {
                return responseData;
            }
            // Set with override, so an earlier Content-Type never changes how the body is
            // labelled.
            addHeader("Content-Type", "application/octet-stream", true);



            // Request properties must be set before connect; this copies the whole map, including
            // the Host that openConnection just added.
            for (Map.Entry<String, String> entry: headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Fixed-length streaming sends Content-Length equal to body.length without buffering
            // the body; writing any other number of bytes makes the request fail.
            conn.setFixedLengthStreamingMode(body.length);
            // The same millisecond value bounds connecting and, separately, each read.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);

            // Set just before connect, so errors while preparing the connection leave failed[0]
            // false and only later errors set it true.
            connecting = true;
            conn.connect();



            os = conn.getOutputStream();

            os.write(body);


            int rc = conn.getResponseCode();
            // Only 200 yields a body; any other status returns null without setting failed.
            if (rc == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                responseData = HttpUtils.readStream(is);
            }
        } catch (Throwable e) {
            if (connecting && failed != null) {
                failed[0] = true;
            }
        } finally {
            // Runs on success and on error: both streams are closed with errors ignored, and the
            // connection is disconnected.
            HttpUtils.closeQuietly(os);
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Throwable localThrowable2) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }

        return responseData;
    }

    public final HttpURLConnection openConnection(String url) {
        HttpURLConnection conn = null;
        try {
            URL connUrl = new URL(url);
            boolean isHttps = false;
            // Only http and https are accepted; any other scheme returns null before Host is
            // added.
            if ("https".equalsIgnoreCase(connUrl.getProtocol())) {
                isHttps = true;
            } else if ("http".equalsIgnoreCase(connUrl.getProtocol())) {
                isHttps = false;
            } else {
                return conn;
            }

            // Added with override, so Host always matches the host of this URL.
            this.addHeader("Host", connUrl.getHost(), true);

            // Uses the proxy from HttpUtils when there is one, otherwise a direct connection.
            Proxy proxy = HttpUtils.getProxy(context);
            if (proxy == null) {
                conn = (HttpURLConnection) connUrl.openConnection();
            } else {
                conn = (HttpURLConnection) connUrl.openConnection(proxy);
            }

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);

            if (isHttps) {


                // The custom hostname verifier and trust manager apply only when certChain is set;
                // if setting them throws, the error is ignored and the connection keeps the
                // platform defaults.
                if (null != certChain) {
                    HttpsURLConnection httpsConn = (HttpsURLConnection)conn;

                    try {
                        HostnameVerifier hnv = new HostnameVerifierImpl();
                        httpsConn.setHostnameVerifier(hnv);

                        SSLContext ctx = SSLContext.getInstance("TLS");
                        TrustManager xtm = new CertTrustManager(this.keyStore, this.certChain);
                        TrustManager[] xtms = new TrustManager[] {xtm};

                        ctx.init((KeyManager[])null, xtms, new SecureRandom());
                        httpsConn.setSSLSocketFactory(ctx.getSocketFactory());
                    } catch (Throwable e) {
                    }
                }
            }

            return conn;
        } catch (Throwable e) {
            return null;
        }
    }
}
