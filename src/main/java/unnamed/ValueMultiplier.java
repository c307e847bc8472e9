/*
 * A stateless shared reader that parses one float from the JSON input and returns it multiplied by
 * the multiplier, boxed as a Float.
 */
package unnamed;

import java.io.IOException;

public class ValueMultiplier implements Reader {
  public static final ValueMultiplier INSTANCE = new ValueMultiplier();

  @Override public Object multiply(JsonInput JsonInput, float multiplier) throws IOException {
    return JsonValueParser.parseFloatValue(JsonInput) * multiplier;
  }
}
