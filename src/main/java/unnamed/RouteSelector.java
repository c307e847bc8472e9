package unnamed;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteSelector {
  public final Address address;
  public final RouteDatabase call;
  public final EventListener eventListener;
  public final ConnectionPool2 connectionPool;

  public List<Proxy> proxies = Collections.emptyList();
  public int nextProxyIndex;

  public List<InetSocketAddress> inetSocketAddresses = Collections.emptyList();

  public final List<Route> failedRoutes = new ArrayList<>();

  public RouteSelector(Address address, RouteDatabase routeDatabase, EventListener listener, ConnectionPool2 connectionPool) {
    this.address = address;
    this.call = routeDatabase;
    this.eventListener = listener;
    this.connectionPool = connectionPool;
    HttpUrl url = address.url;
    Proxy proxy = address.proxy;
    if (proxy != null) { 
      proxies = Collections.singletonList(proxy);
    } else { 
      List<Proxy> result = address.proxySelector.select(url.uri());
      if (result == null || result.isEmpty()) {
        proxies = Util2.immutableListOf(new Proxy[] { Proxy.NO_PROXY });
      } else { 
        proxies = Util2.immutableList(result);
      }
    }
    nextProxyIndex = 0;
  }

  public boolean hasNext() {
    return hasNextProxy() || !failedRoutes.isEmpty();
  }
  

  public final boolean hasNextProxy() {
    return nextProxyIndex < proxies.size();
  }
  
  public static final class Selection {
    public final List<Route> routes;
    public int nextIndex = 0;

    public Selection(List<Route> routes) {
      this.routes = routes;
    }

    public boolean hasNext() {
      return nextIndex < routes.size();
    } 
  }
}
