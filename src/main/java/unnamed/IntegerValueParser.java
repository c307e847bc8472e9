/*
 * Reads one JSON number, multiplies it by scale and rounds to the nearest whole value, e.g. 2.4 *
 * 2 = 4.8 becomes 5. The shared INSTANCE keeps no state.
 */
package unnamed;

import java.io.IOException;

public class IntegerValueParser implements ValueParser {
    public static final IntegerValueParser INSTANCE = new IntegerValueParser();

    @Override
    public Object getValue(JsonReader reader, float scale) throws IOException {
        return Math.round(JsonUtils.readNumber(reader) * scale);
    }
}
