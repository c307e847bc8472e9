// Stand-in for Alibaba's network library (HttpUrl, a parsed URL): the type only.
package anet.channel.util;

/** A parsed http URL. */
public class HttpUrl {
}
