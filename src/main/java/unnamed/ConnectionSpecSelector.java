/*
 * Picks, for each connection attempt, the next TlsSpec in the list that the SSLSocket is
 * compatible with. It enables that spec's protocols and cipher suites on the socket and records
 * whether a later spec could still serve a retry. Calls on one instance resume where the last one
 * stopped through nextModeIndex, so repeated calls walk the list forward and never revisit an
 * earlier spec.
 */
package unnamed;

import java.io.IOException;
import java.net.UnknownServiceException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * 功能：从列表返回第一个匹配的链接指定
 */
public final class ConnectionSpecSelector {
  public final List<TlsSpec> connectionSpecs;
  /**
   * Index of the first spec the next call will consider; it is set one past the spec last chosen.
   */
  public int nextModeIndex;
  public boolean isFallback;
  public boolean isFallbackPossible;

  public ConnectionSpecSelector(List<TlsSpec> connectionSpecs) {
    this.nextModeIndex = 0;
    this.connectionSpecs = connectionSpecs;
  }

  /**
   * Applies the first spec, starting at {@code nextModeIndex}, that is compatible with the
   * socket and returns that spec.
   */
  public TlsSpec configureSecureSocket(SSLSocket sslSocket) throws IOException {
    String[] cipherSuites;
    TlsSpec spec = null;
    int i = this.nextModeIndex;
    int size = this.connectionSpecs.size();
    //遍历 connectionSpecs
    for (int i2 = i; i2 < size; i2++) {
      TlsSpec candidate = this.connectionSpecs.get(i2);
      if (candidate.isCompatible(sslSocket)) {
        spec = candidate;
        // Example: with specs [A, B, C], nextModeIndex 0, A incompatible and B compatible, spec
        // becomes B and nextModeIndex becomes 2, so the next call starts at C.
        this.nextModeIndex = i2 + 1;
        break;
      }
    }
    // If no spec from nextModeIndex onward is compatible, including when the list is empty, the
    // call fails with UnknownServiceException and leaves the socket unchanged.
    if (spec == null) {
      StringBuilder builder = TextFormatter.newBuilder("Unable to find acceptable protocols. isFallback=");
      builder.append(this.isFallback);
      builder.append(", modes=");
      builder.append(this.connectionSpecs);
      throw new UnknownServiceException(
          builder.append(", supported protocols=").append(Arrays.toString(sslSocket.getEnabledProtocols()))
          .toString());
    }
    int i3 = this.nextModeIndex;
    boolean possible = false;
    while (true) {
      if (i3 >= this.connectionSpecs.size()) {
        break;
      } else if (this.connectionSpecs.get(i3).isCompatible(sslSocket)) {
        possible = true;
        break;
      } else {
        i3++;
      }
    }
    // True only if some spec after the chosen one is also compatible with this socket; in the
    // example above that depends on C alone.
    this.isFallbackPossible = possible;
    boolean fallback = this.isFallback;
    if (spec.cipherSuites != null) {
        cipherSuites = Util2.intersect(CipherSuites.ORDER_BY_NAME, sslSocket.getEnabledCipherSuites(), spec.cipherSuites);
    } else {
        cipherSuites = sslSocket.getEnabledCipherSuites();
    }
    String[] tlsVersions = spec.tlsVersions != null ? Util2.intersect(Util2.NATURAL_ORDER, sslSocket.getEnabledProtocols(), spec.tlsVersions) : sslSocket.getEnabledProtocols();
    String[] supportedCipherSuites = sslSocket.getSupportedCipherSuites();
    int fallbackIndex = Util2.indexOf(CipherSuites.ORDER_BY_NAME, supportedCipherSuites, "TLS_FALLBACK_SCSV");
    // on a fallback attempt, also offer TLS_FALLBACK_SCSV when the socket supports it
    if (fallback && fallbackIndex != -1) {
      String fallbackSuite = supportedCipherSuites[fallbackIndex];
      // Example: four selected suites become an array of five whose last entry is the matching
      // name taken from the socket's supported list.
      int length = cipherSuites.length + 1;
      String[] extended = new String[length];
      System.arraycopy(cipherSuites, 0, extended, 0, cipherSuites.length);
      extended[length - 1] = fallbackSuite;
      cipherSuites = extended;
    }
    TlsSpec.Builder specBuilder = new TlsSpec.Builder(spec);
    specBuilder.cipherSuites(cipherSuites);
    specBuilder.tlsVersions(tlsVersions);
    // The adjusted copy is what gets applied to the socket, but the method returns the unmodified
    // spec it selected.
    TlsSpec applied = new TlsSpec(specBuilder);
    if (applied.tlsVersions != null) {
      sslSocket.setEnabledProtocols(applied.tlsVersions);
    }
    if (applied.cipherSuites != null) {
      sslSocket.setEnabledCipherSuites(applied.cipherSuites);
    }
    return spec;
  }
}
