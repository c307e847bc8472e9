/*
 * Downloads a URL on a worker thread: fetchBytes gets the body and notes whether the final host
 * resolves through DnsResolver, and fetchJson optionally runs that body through the DES_EDE3
 * transform and parses it as JSON. Failures surface as exceptions carrying the URL, never as null
 * results.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.io.IOException;
import java.net.InetAddress;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONObject;

public final class ResponseFetcher {

    /**
     * Pairs a value with whether the host had DNS addresses; the private constructor means only
     * the fetch methods build it.
     */
    public static class Result<TYPE> {
        @NonNull
        public final TYPE value;
        public final boolean resolved;

        private Result(@NonNull TYPE value, boolean resolved) {
            this.value = value;
            this.resolved = resolved;
        }
    }

    /**
     * SneakyThrows lets the JSONException from parsing escape without being declared.
     */
    @WorkerThread
    @NonNull
    @SneakyThrows
    public static Result<JSONObject> fetchJson(@NonNull String url, boolean isRequiredDecryptResponseBody) {
        Result result = fetchBytes(url);
        byte[] data = (byte[]) result.value;
        // The transform is skipped for an empty body or when the flag is off.
        if (data.length > 0 && isRequiredDecryptResponseBody) {
            try {
                if (data.length != 0) {
                    data = com.obrilor.toolkits.android.tksdk.common.a.b.fs(com.obrilor.toolkits.android.tksdk.common.a.b.a.DES_EDE3)
                            .b(data);
                }
            } catch (Exception cause) {
                // Any failure in the transform becomes d.a carrying only the cause's message.
                throw new com.obrilor.toolkits.android.tksdk.common.d.a(cause.getMessage());
            }
        }
        // Checked after the transform too, so an empty result is rejected like an empty download.
        if (data.length == 0) {
            throw new com.obrilor.toolkits.android.tksdk.common.d.b(com.obrilor.toolkits.android.tksdk.common.d.b.a.ResponseBodyEmpty,
                    "response body is empty", url);
        }
        // Bytes are decoded with the platform default charset.
        return new Result<>(new JSONObject(new String(data)), result.resolved);
    }

    @WorkerThread
    @NonNull
    public static Result<byte[]> fetchBytes(@NonNull String url) throws com.obrilor.toolkits.android.tksdk.common.d.b {
        try {
            FetchResult fetchResult = HttpClientHolder.getInstance().fetch(url);
            // Any status other than 200 fails, including other 2xx codes; e.g. 404 gives the
            // message "response code: 404".
            if (fetchResult.statusCode != 200 || fetchResult.body == null) {
                throw new com.obrilor.toolkits.android.tksdk.common.d.b(com.obrilor.toolkits.android.tksdk.common.d.b.a.ResponseCodeError,
                        String.format("response code: %d", Integer.valueOf(fetchResult.statusCode)), url);
            }
            // Looks up the host of the final URL that the fetch reports.
            List<InetAddress> inetAddresses = DnsResolver.getInstance().lookup(fetchResult.url.getHost());
            // resolved is false for a null or empty address list.
            return new Result<>(fetchResult.body, (inetAddresses == null || inetAddresses.isEmpty()) ? false : true);
        } catch (IOException e) {
            // I/O failures keep their message and the URL, not the exception itself.
            throw new com.obrilor.toolkits.android.tksdk.common.d.b(com.obrilor.toolkits.android.tksdk.common.d.b.a.NetworkIOFailed,
                    e.getMessage(), url);
        }
    }
}
