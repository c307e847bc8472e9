/*
 * Runnable that asks the SessionCenter for a session to connectUrl, passing 3000L, and records in
 * the request statistic how long that took and whether a session came back. The connector then
 * builds the session to use from that result, which may be null, with the fallback URL and
 * forceNew flag, and reports it to the listener's callback.
 */
package unnamed;

import anet.channel.Session;
import anet.channel.SessionCenter;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.HttpUrl;

public class SessionConnectTask implements Runnable {

    public final SessionConnector connector;
    public final SessionCenter sessionCenter;
    public final HttpUrl connectUrl;
    public final RequestStatistic statistic;
    public final HttpUrl fallbackUrl;
    public final boolean forceNew;

    public SessionConnectTask(SessionConnector connector, SessionCenter center, HttpUrl httpUrl, RequestStatistic statistics, HttpUrl fallbackUrl, boolean forceNew) {
        this.connector = connector;
        this.sessionCenter = center;
        this.connectUrl = httpUrl;
        this.statistic = statistics;
        this.fallbackUrl = fallbackUrl;
        this.forceNew = forceNew;
    }


    @Override
    public void run() {
        long start = System.currentTimeMillis();
        Session session = sessionCenter.get(connectUrl, anet.channel.entity.c.a, 3000L);
        statistic.connWaitTime = System.currentTimeMillis() - start;
        statistic.spdyRequestSend = session != null;

        session = connector.createSession(session, sessionCenter, fallbackUrl, forceNew);
        connector.onConnected(session, connector.state.listener.callback);
    }
}
