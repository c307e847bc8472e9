// Stand-in for the Jiguang servers the in-tree code talks to (the JMLink API, which the code does not name, and the ad report URLs), which no registry serves: a small HTTP server on 127.0.0.1 that tests start.
package cn.jiguang.local;

import android.util.Base64;

import cn.jiguang.jmlinksdk.ApiPaths;
import cn.jiguang.jmlinksdk.utils.CryptoUtil;
import com.talrobex.local.LoopbackServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

/**
 * Answers on the loopback address only. JMLink requests (POST to the ApiPaths paths): the
 * Authorization header carries "appKey:RSA(aesKey)", the body is AES(aesKey) of a base-32 time
 * followed by JSON; the answer is {"code":0,"content":AES(aesKey) of the answer JSON}. Config
 * answers the SDK config, replay and remote answer {"url"}, code answers {"allow","url"}, events
 * answer {}. Any GET (an ad report URL) is answered 200. Every request is recorded.
 * Point the SDK at it with JMLinkConfig.setServer(context, getBaseUrl(), getPublicKey()).
 */
public class LocalServer extends LoopbackServer {

    /** One key pair per process, so a key the SDK read earlier stays right for later servers. */
    private static KeyPair keyPair;

    private final List<Received> requests = new ArrayList<>();

    private volatile String sdkConfig = "{\"linkTag\":1,\"schemeTag\":1,\"domains\":[],\"clip\":0,\"replay\":1}";
    private volatile String replayUrl = "";
    private volatile String remoteUrl = "";
    private volatile int codeAllow = 1;
    private volatile String codeUrl = "";

    /** A request the server got: its path (with query), method, and for JMLink requests the app key and decrypted JSON body. */
    public static class Received {
        public final String method;
        public final String path;
        public final String appKey;
        public final JSONObject body;

        Received(String method, String path, String appKey, JSONObject body) {
            this.method = method;
            this.path = path;
            this.appKey = appKey;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }

    private static synchronized KeyPair keys() throws IOException {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IOException("no RSA", e);
            }
        }
        return keyPair;
    }

    /** Listens on 127.0.0.1 on a free port. */
    public LocalServer start() throws IOException {
        keys();
        listen("local-server");
        return this;
    }

    public String getBaseUrl() {
        return origin();
    }

    /** The RSA public key, Base64 X.509. */
    public String getPublicKey() throws IOException {
        return Base64.encodeToString(keys().getPublic().getEncoded(), Base64.NO_WRAP);
    }

    /** The config JSON answered to the SDK-config request. */
    public void setSdkConfig(String json) {
        sdkConfig = json;
    }

    /** The link answered to a replay request ("" for none). */
    public void setReplayUrl(String url) {
        replayUrl = url;
    }

    /** The real link answered to a remote request. */
    public void setRemoteUrl(String url) {
        remoteUrl = url;
    }

    /** The answer to a link-code request. */
    public void setCodeAnswer(int allow, String url) {
        codeAllow = allow;
        codeUrl = url;
    }

    public synchronized List<Received> getRequests() {
        return new ArrayList<>(requests);
    }

    /** Waits up to timeoutMillis for a request whose path starts with pathPrefix; null if none came. */
    public synchronized Received takeRequest(String pathPrefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (int i = 0; i < requests.size(); i++) {
                if (requests.get(i).path.startsWith(pathPrefix)) {
                    return requests.remove(i);
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private synchronized void record(Received received) {
        requests.add(received);
        notifyAll();
    }

    @Override
    protected void handle(Request request, OutputStream out) throws IOException {
        String method = request.method;
        String path = request.path;
        String authorization = request.headers.get("authorization");
        if ("GET".equals(method)) {
            record(new Received(method, path, null, null));
            respond(out, 200, "OK", "application/json", "ok");
            return;
        }
        String answer;
        try {
            String credentials = new String(Base64.decode(authorization.substring("Basic ".length()), Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            int colon = credentials.lastIndexOf(':');
            String appKey = credentials.substring(0, colon);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, keys().getPrivate());
            String aesKey = new String(rsa.doFinal(Base64.decode(credentials.substring(colon + 1), Base64.NO_WRAP)), StandardCharsets.UTF_8);
            String plain = CryptoUtil.aesDecrypt(request.body, aesKey);
            // The JSON follows a base-32 timestamp.
            JSONObject json = new JSONObject(plain.substring(plain.indexOf('{')));
            record(new Received(method, path, appKey, json));
            String content = contentFor(path);
            if (content == null) {
                respond(out, 404, "Not Found", "application/json", "");
                return;
            }
            answer = new JSONObject().put("code", 0).put("content", CryptoUtil.aesEncrypt(content, aesKey)).toString();
        } catch (Exception e) {
            record(new Received(method, path, null, null));
            answer = "{\"code\":1,\"content\":\"bad request\"}";
        }
        respond(out, 200, "OK", "application/json", answer);
    }

    private String contentFor(String path) throws Exception {
        if (path.endsWith(ApiPaths.SDK_CONFIG_PATH)) {
            return sdkConfig;
        } else if (path.endsWith(ApiPaths.REPLY_PATH)) {
            return new JSONObject().put("url", replayUrl).toString();
        } else if (path.endsWith(ApiPaths.REMOTE_PATH)) {
            return new JSONObject().put("url", remoteUrl).toString();
        } else if (path.endsWith(ApiPaths.LINK_CODE_PATH)) {
            return new JSONObject().put("allow", codeAllow).put("url", codeUrl).toString();
        } else if (path.endsWith(ApiPaths.EVENT_PATH)) {
            return "{}";
        }
        return null;
    }
}
