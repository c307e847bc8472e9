/*
 * Base of all HTTP requests here. It holds the method, path, headers, body, priority and timeouts,
 * and it orders requests by priority and then by sequence. When encryption is on, setBodyParams
 * must run before the reply arrives, because it creates the per-request AES key that parseBytes
 * later uses to decrypt. handleResponse parses the bytes into a ResponseEntity, lets the subclass
 * map it through parseEntity, and hands either a non-null result or an error to the
 * ResponseDispatcher.
 */
package cn.jiguang.jmlinksdk.core.network.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.jmlinksdk.api.exceptions.JMLinkException;
import cn.jiguang.jmlinksdk.config.JMLinkConfig;
import cn.jiguang.jmlinksdk.core.network.ResponseDispatcher;
import cn.jiguang.jmlinksdk.core.network.Callback;
import cn.jiguang.jmlinksdk.utils.CryptoUtil;
import cn.jiguang.jmlinksdk.utils.JsonMapper;

import java.io.UnsupportedEncodingException;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class Request<T> implements Comparable<Request> {
    public enum HttpMethod {
        GET("GET"), POST("POST");
        public String mHttpMethod = "";

        private HttpMethod(String httpMethod) {
            this.mHttpMethod = httpMethod;
        }

        @Override
        public String toString() {
            return mHttpMethod;
        }
    }

    /**
     * Loaded once per process and shared by every request to wrap that request's AES key.
     */
    public static RSAPublicKey publicKey = CryptoUtil.getPublicKey();


    /**
     * Filled lazily by encodeUrl and then reused, so changing path after the first getUrl call
     * does not change the URL.
     */
    public String encodedUrl;
    public Priority priority = Priority.NORMAL;
    public int sequence = 0;
    public boolean cached = false;
    public String path = "";
    public HttpMethod method = HttpMethod.GET;
    public Map<String, String> headers = new HashMap<>();
    public String body;
    public boolean exempt = false;
    public int maxRetries = 2;
    public boolean secure = false;
    /**
     * Set by the constructor; it decides whether setBodyParams encrypts the body and whether
     * parseBytes decrypts the reply.
     */
    public boolean encrypted;
    /**
     * AES key used for the current encrypted body, kept to decrypt the response.
     */
    public String aesKey;

    public ResponseDispatcher dispatcher = new ResponseDispatcher();
    public Callback<T> callback;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;


    private String encodeUrl() {
        if (TextUtils.isEmpty(encodedUrl)) {
            // Percent-encodes path but leaves the listed characters as they are, so the scheme
            // separator, slashes, query delimiters and existing percent escapes survive; a space,
            // for example, becomes %20.
            encodedUrl = Uri.encode(path, "@#&=*+-_.,:!?()/~'%");
        }
        return encodedUrl;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setConnectTimeout(int timeoutMillis) {
        // Zero is accepted; only negative values are rejected.
        if (timeoutMillis < 0) {
            throw new IllegalArgumentException("connect timeoutMillis < 0");
        }
        this.connectTimeout = timeoutMillis;
    }

    /**
     * Set the read timeout for this request, in milliseconds.
     *
     * @param timeoutMillis Duration to wait before aborting.
     */
    public void setReadTimeout(int timeoutMillis) {
        if (timeoutMillis < 0) {
            throw new IllegalArgumentException("timeoutMillis < 0");
        }
        this.readTimeout = timeoutMillis;
    }

    public String getUrl() {
        return encodeUrl();
    }

    /**
     * The various priority levels used to sort requests.
     */
    public enum Priority {
        LOW, NORMAL, HIGN, IMMEDIATE
    }

    /**
     * Two requests are equal when they have the same class, headers, method, body, priority,
     * exempt flag and path; callback, sequence, timeouts and encryption state are not compared.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Request other = (Request) obj;
        if (this.headers == null) {
            if (other.headers != null)
                return false;
        } else if (!headers.equals(other.headers))
            return false;
        if (this.method != other.method) {
            return false;
        }
        if (this.body == null) {
            if (other.body != null)
                return false;
        } else if (!body.equals(other.body))
            return false;
        if (this.priority != other.priority) {
            return false;
        }
        if (this.exempt != other.exempt) {
            return false;
        }
        if (this.path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path)) {
            return false;
        }
        return true;
    }

    public HttpMethod getMethod() {
        return method;
    }

    /**
     * Returns the {@link Priority} of this request;
     */
    public Priority getPriority() {
        return priority;
    }

    /**
     * Returns the sequence number of this request.
     */
    public int getSequence() {
        return sequence;
    }


    /**
     * Uses the same six fields as equals, so equal requests hash alike; 1231 and 1237 are the
     * values Boolean.hashCode gives for true and false.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((headers == null) ? 0 : headers.hashCode());
        result = prime * result + ((method == null) ? 0 : method.hashCode());
        result = prime * result + ((body == null) ? 0 : body.hashCode());
        result = prime * result + ((priority == null) ? 0 : priority.hashCode());
        result = prime * result + (exempt ? 1231 : 1237);
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    public Request(HttpMethod method, String path, Callback callback, boolean encrypted) {
        this.method = method;
        this.path = path;
        this.callback = callback;
        this.encrypted = encrypted;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public byte[] getBodyBytes() {
        return body != null ? toUtf8Bytes(body) : null;
    }

    public boolean isCached() {
        return cached;
    }

    /**
     * Returns the maximum allowed retry
     */
    public int getMaxRetries() {
        return maxRetries;
    }

    /**
     * Returns the demanded connect timeout.
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Returns the demanded read timeout.
     */
    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Cancelling only drops the callback; the request can still run, and the dispatcher is then
     * given a null callback.
     */
    public void cancel() {
        clearCallback();
    }

    public void clearCallback() {
        callback = null;
    }


    public static class ResponseEntity {
        public int code;
        public String content;

        @Override
        public String toString() {
            return "ResponseEntity{" +
                    "code=" + code +
                    ", content='" + content + '\'' +
                    '}';
        }
    }

    /**
     * Returns null for null data or for bytes that are not valid JSON. If only decryption fails,
     * the entity is still returned with its content left as received.
     */
    private ResponseEntity parseBytes(byte[] data) {
        if (data == null) {
            return null;
        }

        String tempString = null;
        ResponseEntity entity = null;
        try {

            tempString = new String(data, "UTF-8");
            JMLinkConfig.getInstance().log("Request", getClass().getSimpleName() + " parseByte . raw response = " + tempString, null);
            JSONObject content = new JSONObject(tempString);
            entity = JsonMapper.fromJson(content, ResponseEntity.class);
            // Only a reply with code 0 is decrypted, using the aesKey stored by setBodyParams; any
            // other code keeps its content as sent.
            if (entity.code == 0) {
                /**
                 * 解密
                 */
                if (encrypted && entity.content != null) {
                    entity.content = CryptoUtil.aesDecrypt(entity.content, aesKey);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        JMLinkConfig.getInstance().log("Request", "string request = " + this.getUrl() + " body = " + getBody() + "\n response = " + entity, null);
        return entity;
    }


    @Override
    public int compareTo(Request other) {
        // Differing priorities compare by ordinal, so LOW (0) against HIGN (2) gives -2. Equal
        // priorities compare by sequence, so sequence 3 against 7 gives -4.
        Priority left = this.getPriority();
        Priority right = ((Request) other).getPriority();

        /* Equal priorities are ordered by sequence number. */
        return left.equals(right) ? this.getSequence() - other.getSequence() : left.ordinal() - right.ordinal();
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Sets the request body from the given JSON, encrypting it when this request is encrypted.
     */
    public void setBodyParams(JSONObject bodyParam) {
        // A null bodyParam leaves body and headers untouched.
        if (bodyParam != null) {
            String body;
            if (encrypted) {
                body = null;
                try {
                    // Every call replaces aesKey with a new key from randomKey(16), so only the
                    // reply to the latest body can be decrypted.
                    aesKey = CryptoUtil.randomKey(16);
                    String encodeAesKey = CryptoUtil.rsaEncrypt(aesKey, publicKey);
                    // The current time in base 32 is prefixed to the JSON before encryption; 100,
                    // for example, is written as 34, since 3 × 32 + 4 = 100.
                    String timestamp = Long.toString(System.currentTimeMillis(), 32);
                    String plainBody = timestamp + bodyParam.toString();
                    body = CryptoUtil.aesEncrypt(plainBody, aesKey);
                    JMLinkConfig.getInstance().log("Request", "bodyParams = " + bodyParam.toString(), null);
                    // The Authorization value is the app key and the RSA-wrapped AES key, joined
                    // by a colon and Base64-encoded URL-safe without line breaks.
                    addHeader("Authorization", "Basic " + Base64.encodeToString((JMLinkConfig.getInstance().getAppKey() + ":" + encodeAesKey).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP));
                    addHeader("Content-Length", String.valueOf(body.getBytes().length));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Unencrypted requests send the JSON text as it is.
                body = bodyParam.toString();
            }
            this.body = body;
        }
    }


    private byte[] toUtf8Bytes(final String s) {
        // An empty string, like null, yields no bytes, so getBodyBytes returns null for an empty
        // body.
        if (TextUtils.isEmpty(s)) {
            return null;
        } else {
            try {
                return s.getBytes("UTF-8");
            } catch (final UnsupportedEncodingException e) {
                throw new RuntimeException("Encoding not supported: UTF-8", e);
            }
        }
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }


    public void handleResponse(byte[] data) {
        ResponseEntity responseEntity = parseBytes(data);
        // A null entity still reaches parseEntity, and the implementations here return null for
        // it, so the failure ends in handleError.
        T encapsualtedData = parseEntity(responseEntity);
        if (encapsualtedData != null) {
            dispatcher.deliverResponse(this, callback, encapsualtedData);
        } else {
            handleError(new JMLinkException("parse response failed ."));
        }
    }

    public void handleError(Exception exception) {
        dispatcher.deliverError(this, callback, exception);
    }


    /**
     * Subclasses must implement this to turn the response entity into
     * the result type. Returning null reports a parse failure.
     *
     * @param response Response from the network
     */
    public abstract T parseEntity(ResponseEntity response);


    /**
     * Return the body content type for this request type. Default implementation returns Application json.
     */
    public String getBodyContentType() {
        return "application/json";
    }

}
