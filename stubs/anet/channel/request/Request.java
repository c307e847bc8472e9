// Stand-in for Alibaba's network library (Request, one request): its sequence name.
package anet.channel.request;

/** One network request. */
public class Request {
    public String seq;

    /** Name of the request in logs. */
    public String getSeq() {
        return seq;
    }
}
