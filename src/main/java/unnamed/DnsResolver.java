/*
 * Resolves the host of a URL to IP addresses with a per-host cache, trying a host-supplied okhttp
 * Dns first and Dns.SYSTEM second. A cache entry younger than the configured expiry is answered at
 * once. On a miss, a timeout task is posted on callbackHandler and the lookups run on the calling
 * thread. An AtomicBoolean shared by the timeout task and the normal path lets only one of them
 * deliver. A non-empty result is written back through cacheAddresses under the dnsCache lock.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Dns;

/**
 * 域名解析工具，带缓存
 */
public class DnsResolver {

    public static class DnsCacheEntry {
        public List<InetAddress> addresses;
        public long timestamp;
    }

    // 单例入口
    public static class DnsResolverHolder {
        public static final DnsResolver instance = new DnsResolver();
    }

    /**
     * 域名解析，多种方式
     */
    public final void resolve(final String url, DnsCallback callback, long timeoutMs) {
        // Every delivery casts the callback to DnsResultHandler, so a non-null callback must
        // implement it; a null callback still runs the lookup and fills the cache.
        final DnsCallback cb = callback;
        final Handler timeoutHandler = callbackHandler;
        try {
            Uri uri = Uri.parse(url);
            final String host = uri.getHost();
            List<InetAddress> addresses;

            // 检查缓存
            DnsCacheEntry entry;
            synchronized (dnsCache) {
                entry = dnsCache.get(host);
            }
            final DnsCacheEntry finalEntry = entry;
            if (entry != null) {
                // Expiry is read in minutes with a default of 10, so an entry is fresh while
                // younger than 10 * 60 * 1000 = 600000 ms; a fresh hit is delivered synchronously
                // on the calling thread and posts no timeout.
                int expireMin = ConfigCenter.instance.getInt("dns_expire_min", 10);
                if (System.currentTimeMillis() - entry.timestamp < (expireMin * 60 * 1000)) {
                    // 缓存有效，返回缓存结果
                    if (cb != null) {
                        ((DnsResultHandler) cb).onDnsResult(url, entry.addresses);
                    }
                    return;
                }
            }

            // 超时处理
            final AtomicBoolean delivered = new AtomicBoolean(false);
            final Runnable timeoutTask = new Runnable() {
                @Override
                public void run() {
                    // compareAndSet lets whichever of the timeout and the normal path gets here
                    // first deliver; the later one does nothing.
                    if (cb != null && delivered.compareAndSet(false, true)) {
                        ((DnsResultHandler) cb).onDnsResult(url, finalEntry == null ? null : finalEntry.addresses);
                    }
                }
            };
            // The timeout reports the stale entry or null. If callbackHandler runs on another
            // thread and the lookup outlasts timeoutMs, the later lookup result is not reported.
            timeoutHandler.postDelayed(timeoutTask, timeoutMs);

            int useHostDns = ConfigCenter.instance.getInt("use_host_dns", 1);
            if (useHostDns == 1 && DownloadSdk.hostDns != null) {
                // 使用宿主DNS
                try {
                    addresses = DownloadSdk.hostDns.lookup(host);
                } catch (Throwable e) {
                    addresses = null;
                    e.printStackTrace();
                }
            } else {
                addresses = null;
            }

            if (addresses == null || addresses.isEmpty()) {
                Config config = DownloadSdk.getConfig();
                try {
                    // When getConfig returns null, the NullPointerException is caught below, so
                    // the system lookup is skipped and addresses keep the host result, null or
                    // empty.
                    if (((DownloadSdk.ConfigImpl) config) == null)  throw new NullPointerException();
                    addresses = Dns.SYSTEM.lookup(host);
                } catch (Throwable e) {
                    // 解析失败
                    e.printStackTrace();
                }
            }

            // Only a non-empty result refreshes the cache; if both lookups come back empty, an
            // expired entry is still handed back, and with no entry the callback gets null or an
            // empty list.
            if (addresses != null && !addresses.isEmpty()) {
                cacheAddresses(host, addresses);
            } else if (entry != null) {
                // 返回旧缓存
                addresses = entry.addresses;
            }

            // 解析成功取消超时
            timeoutHandler.removeCallbacks(timeoutTask);
            // 触发回调
            if (cb != null && delivered.compareAndSet(false, true)) {
                try {
                    ((DnsResultHandler) cb).onDnsResult(url, addresses);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final LruMap<String, DnsCacheEntry> dnsCache = new LruMap<>(4, 16, false);
    public final Handler workHandler = new Handler(WorkThreadHolder.thread.getLooper());
    public final Handler callbackHandler = new Handler(CallbackLooper.instance.looper);

    public interface DnsCallback {
    }

    private DnsResolver() {

    }

    /**
     * Updates an existing entry in place rather than replacing it, so an entry already read by
     * resolve sees the new addresses, and the new timestamp restarts the expiry window.
     */
    public final void cacheAddresses(String host, List<InetAddress> addresses) {
        synchronized (dnsCache) {
            DnsCacheEntry entry = dnsCache.get(host);
            if (entry == null) {
                entry = new DnsCacheEntry();
                dnsCache.put(host, entry);
            }
            entry.addresses = addresses;
            entry.timestamp = System.currentTimeMillis();
        }
    }
}
