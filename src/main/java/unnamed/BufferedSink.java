/*
 * Declares a chainable sink that writes bytes, byte ranges, integers of three widths and UTF-8
 * text into an okio Buffer. It also serves as an okio Sink and an NIO writable channel, so code
 * can hand it to either API.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.Sink;

public abstract interface BufferedSink extends Sink, WritableByteChannel
{
  public abstract Buffer buffer();

  public abstract BufferedSink emitCompleteSegments()
    throws IOException;

  @Override
  public abstract void flush()
    throws IOException;

  public abstract BufferedSink writeByte(int value)
    throws IOException;

  public abstract BufferedSink writeBytes(byte[] source)
    throws IOException;

  public abstract BufferedSink writeBytesRange(byte[] source, int offset, int byteCount)
    throws IOException;

  public abstract BufferedSink writeInt(int value)
    throws IOException;

  public abstract BufferedSink writeLong(long value)
    throws IOException;

  public abstract BufferedSink writeShort(int value)
    throws IOException;

  public abstract BufferedSink writeUtf8(String value)
    throws IOException;
}
