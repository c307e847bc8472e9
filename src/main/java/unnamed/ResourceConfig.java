/*
 * Read-only contract that exposes boolean feature flags and integer limits through getters.
 */
package unnamed;

public interface ResourceConfig {
  boolean isEnabled();

  int getPort();

  int getTimeout();

  boolean isSecure();

  boolean isCompressed();

  int getRetryCount();

  boolean isCacheable();

  boolean isRetained();

  boolean isVerbose();

  int getMaxConnections();

  int getBufferSize();
}
