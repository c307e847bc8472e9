package unnamed;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

/**
 * {@code String}-backed {@link Number} instances are serialized as {@link BigDecimal} instances.
 */
public final class StringNumber extends Number {
  /**
   * Keeps the source text as given. Every accessor parses it again, and nothing is cached.
   */
  public final String value;

  public StringNumber(String value) {
    this.value = value;
  }

  @Override
  public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override
  public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override
  public int intValue() {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException ignored) {
      // falls back to a wider type below
    }

    try {
      // A value beyond int range keeps its low 32 bits. For example, "4294967297" gives 1.
      return (int) Long.parseLong(value);
    } catch (NumberFormatException ignored) {
      // falls back to BigDecimal below
    }

    // Decimals and exponents end up here. For example, "1.9" gives 1. Text that is not a number
    // throws NumberFormatException.
    return new BigDecimal(value).intValue();
  }

  @Override
  public long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException ignored) {
      // falls back to BigDecimal below
    }

    return new BigDecimal(value).longValue();
  }

  private Object writeReplace() throws ObjectStreamException {
    // Deserialized as a BigDecimal, not as a StringNumber.
    return new BigDecimal(value); // Serialize as a BigDecimal.
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof StringNumber)) {
      return false;
    }
    StringNumber that = (StringNumber) obj;
    // Equality is by text, so "1" and "1.0" differ.
    return value == that.value || value.equals(that.value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
