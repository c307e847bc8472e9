/*
 * Supplies an X509TrustManager and an installer for HttpsURLConnection. Each certificate check
 * builds the platform default trust manager and forwards to it, so acceptance follows the system
 * trust store. installTrustManager gives the connection a hostname verifier that forwards to the
 * default one and a TLS socket factory built around this class, ignoring any error along the way.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllTrustManager implements X509TrustManager {

    static {
        new AtomicLong(0L);
    }

    /**
     * A shared empty array, so getAcceptedIssuers returns an empty list, never null.
     */
    public static final X509Certificate[] NO_CERTIFICATES = new X509Certificate[0];

    // compares one^n + two^n with sum^n for n of 3 or 4
    public static boolean randomCheckFails() {
        // one is in 1..31. two is 1 or 2 because the rounded random value is 0 or 1. sum uses
        // integer division, and the exponent is 4 for odd one and 3 for even. Example: one 4 and
        // two 1 give sum 3, so 64 + 1 = 65 is compared with 27 and the result is false.
        long one = Math.abs(System.currentTimeMillis()) % 31 + 1;
        long two = Math.abs(Math.round(Math.random())) % 37 + 1;
        long sum = (one + two) / 2 + 1;
        double left = Math.pow(one, one % 2 + 3) + Math.pow(two, one % 2 + 3);
        double right = Math.pow(sum, one % 2 + 3);
        return left == right;
    }

    /**
     * Creates a new factory on every call, initialised with the default key store, and returns its
     * first X509TrustManager. A GeneralSecurityException, or finding no such manager, becomes a
     * CertificateException.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("no default X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        try {
            defaultTrustManager().checkClientTrusted(xcs, string);
        } catch (CertificateException e) {
            throw e;
        } catch (Throwable e) {
            throw new CertificateException("client Certificate not valid or trusted.", e);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
        try {
            defaultTrustManager().checkServerTrusted(xcs, string);
        } catch (CertificateException e) {
            throw e;
        } catch (Throwable e) {
            throw new CertificateException("server Certificate not valid or trusted.", e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return NO_CERTIFICATES;
    }

    public static void installTrustManager(HttpsURLConnection connection) {
        try {
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String string, SSLSession ssls) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(string, ssls);
                }
            };
            connection.setHostnameVerifier(hostnameVerifier);
            // If this or a later step throws, the verifier set above stays in place while the
            // socket factory is left as it was.
            SSLContext context = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = new TrustManager[]{new TrustAllTrustManager()};
            context.init(null, trustManagers, new SecureRandom());
            connection.setSSLSocketFactory(context.getSocketFactory());
        } catch (Throwable ignore) {
        }
    }

}
