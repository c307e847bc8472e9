/*
 * Holds a fetched URL with its status code and raw body bytes in final fields.
 */
package unnamed;

import java.net.URL;

public class FetchResult {
    public final byte[] body;
    public final int statusCode;
    public final URL url;
    public FetchResult(URL url, int statusCode, byte[] body) {
        this.url = url;
        this.statusCode = statusCode;
        this.body = body;
    }
}
