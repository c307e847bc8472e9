// Stand-in for Alibaba's network library (SessionCenter, its connection pool): keeps no connections, so a lookup finds none.
package anet.channel;

import anet.channel.util.HttpUrl;

/** Pool of open connections. */
public class SessionCenter {
    /** An open connection to the URL's host, or null when there is none. */
    public Session get(HttpUrl url, int type, long timeoutMillis) {
        return null;
    }
}
