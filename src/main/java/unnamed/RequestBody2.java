package unnamed;

import java.io.IOException;
import java.nio.charset.Charset;

/** Base class for an HTTP message body. */
abstract public class RequestBody2 {

  /** Returns the MIME content type of this body, or null if it has none. */
  abstract public MediaType getContentType();

  /** The uncompressed length of this body. */
  abstract public long getContentLength() throws IOException;

  /** Write this body to {@code sink}. */
  abstract public void writeTo(BufferedSink sink) throws IOException;

  /** Returns a new request body that transmits {@code content}. */
  // 字符串-->请求体
  public static RequestBody2 create(MediaType contentType, String content) {
    Charset charset = Util2.UTF_8;
    // With no content type, the body is UTF-8 and has no content type.
    if (contentType != null) {
      // 查找请求体对应的MediaType & 字符集
      charset = null;
      try {
        // Charset.forName signals illegal or unsupported names with IllegalArgumentException
        // subclasses. Those are treated as no charset.
        charset = contentType.charsetName != null ? Charset.forName(contentType.charsetName) : null;
      } catch (IllegalArgumentException e) {
      }

      if (charset == null) {
        // 未指定或无法识别字符集时，使用UTF-8并在contentType中追加charset
        charset = Util2.UTF_8;
        // For example, "text/plain" becomes "text/plain; charset=utf-8".
        contentType = MediaType.parse(contentType + "; charset=utf-8");
      }
    }

    // 将传入的字符串按字符集转换成byte[]
    byte[] bytes = content.getBytes(charset);

    // 将byte[]作为ByteArrayBody的参数，从而创建RequestBody
    return create(contentType, bytes);
  }

    // Byte数组-->请求体
    public static RequestBody2 create(final MediaType contentType, final byte[] content) {
        int byteCount = content.length;
        // The whole array is sent: offset 0, count equal to its length.
        Util2.checkOffsetAndCount(content.length, 0, byteCount);
        return new ByteArrayBody(contentType, byteCount, content, 0);
    }

}
