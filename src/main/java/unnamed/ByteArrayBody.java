package unnamed;

import java.io.IOException;

/**
 * Request body that writes contentLength bytes of content starting at offset, and reports that
 * same count as its length so the declared length matches what is written.
 */
public final class ByteArrayBody extends RequestBody2 {
    public final MediaType contentType;
    public final int contentLength;
    public final byte[] content;
    public final int offset;
    public ByteArrayBody(MediaType contentType, int contentLength, byte[] content, int offset) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.content = content;
        this.offset = offset;
    }
    @Override public MediaType getContentType() {
        return contentType;
    }
    @Override public long getContentLength() {
        return contentLength;
    }
    /**
     * offset + contentLength must lie within content; the range is passed to the sink as given.
     */
    @Override public void writeTo(BufferedSink sink) throws IOException {
        sink.writeBytesRange(content, offset, contentLength);
    }
}
