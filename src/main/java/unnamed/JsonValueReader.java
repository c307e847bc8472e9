/*
 * ValueReader that parses a point via JsonValueParser, scaled by the given factor; INSTANCE is
 * shared.
 */
package unnamed;

import java.io.IOException;

public class JsonValueReader implements ValueReader {
    public static final JsonValueReader INSTANCE = new JsonValueReader();

    @Override
    public Object read(JsonInput reader, float scale) throws IOException {
        return JsonValueParser.parsePoint(reader, scale);
    }
}
