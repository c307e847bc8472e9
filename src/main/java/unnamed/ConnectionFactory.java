/*
 * Abstract hooks that create sockets and connections from a pool, address, call and route, and
 * record a name/value pair into a header builder. They are reached through one static, mutable
 * instance, which stays null until something assigns it.
 */
package unnamed;

import java.net.Socket;

public abstract class ConnectionFactory {
    public static ConnectionFactory factory;

    public abstract Socket createSocket(ConnectionPool connectionPool, Address address, Call call);

    public abstract RealConnection createConnection(ConnectionPool connectionPool, Address address, Call call, Route route);

    public abstract void recordEvent(Headers.Builder builder, String name, String value);
}
