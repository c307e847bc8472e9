// Stand-in for Alibaba's network library (its byte-buffer pool, obfuscated name "a"): hands out new buffers.
package anet.channel.bytes;

/** Pool of byte buffers. */
public class a {
    /** Holder of the shared pool. */
    public static class a_2 {
        public static final a a = new a();
    }

    /** A buffer of at least the given size. */
    public ByteArray a(int size) {
        return new ByteArray(size);
    }
}
