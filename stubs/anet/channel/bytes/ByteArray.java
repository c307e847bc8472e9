// Stand-in for Alibaba's network library (ByteArray, a pooled byte buffer): a buffer and its used length.
package anet.channel.bytes;

/** A byte buffer with the count of bytes in use. */
public class ByteArray {
    public final byte[] buffer;
    public int dataLength;

    public ByteArray(int capacity) {
        this.buffer = new byte[capacity];
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
