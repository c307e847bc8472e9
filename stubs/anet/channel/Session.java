// Stand-in for Alibaba's network library (Session, a connection to a host): the type only.
package anet.channel;

/** A connection to one host. */
public class Session {
}
