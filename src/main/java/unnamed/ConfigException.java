/*
 * An unchecked exception that carries only an optional message, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ConfigException extends RuntimeException {

  public ConfigException(@Nullable String message) {
    super(message);
  }
}
