// Stand-in for Alibaba's network library (RequestStatistic, timings of one request): plain fields.
package anet.channel.statist;

/** Timings and flags of one request. */
public class RequestStatistic {
    public long connWaitTime;
    public boolean spdyRequestSend;
}
