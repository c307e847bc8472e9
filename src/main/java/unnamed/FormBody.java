/*
 * Encodes name/value pairs as a form body. Both lists are copied into immutable lists at
 * construction and written as given, with no escaping here, so callers pass already-encoded
 * strings. Length and writing share writeBytes, keeping the two in step.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

/**
 * A request body of type <code>application/x-www-form-urlencoded</code>.
 */
public final class FormBody extends RequestBody2 {

    public static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded");

    public final List<String> encodedNames;
    public final List<String> encodedValues;

    public FormBody(List<String> encodedNames, List<String> encodedValues) {
        this.encodedNames = Util2.immutableCopy(encodedNames);
        this.encodedValues = Util2.immutableCopy(encodedValues);
    }

    @Override
    public MediaType getContentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long getContentLength() {
        // Counts by serializing into a throwaway buffer, so the form is built twice when both
        // length and body are needed.
        return writeBytes(null, true);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        writeBytes(sink, false);
    }

    /**
     * Writes the form to {@code sink}, or, when {@code countBytes} is set, writes it to a
     * scratch buffer and returns its length.
     */
    public final long writeBytes(BufferedSink sink, boolean countBytes) {
        Buffer buffer;
        if (countBytes) {
            buffer = new Buffer();
        } else {
            buffer = sink.buffer();
        }
        // Pairs match by index and are joined with '&', e.g. names [a, b] and values [1, 2] give
        // "a=1&b=2", length 7; values must be at least as long as names.
        for (int i = 0, size = encodedNames.size(); i < size; i++) {
            if (i > 0) {
                buffer.writeByte('&');
            }
            buffer.writeUtf8(encodedNames.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(encodedValues.get(i));
        }
        if (countBytes) {
            long size = buffer.size;
            buffer.clear();
            return size;
        }
        return 0;
    }
}
