/*
 * Describes byte arrays to a pool: each is sized by its length, newly allocated on request, and
 * reported under a fixed tag.
 */
package unnamed;

public final class ByteArrayPool implements Pool<byte[]> {
    public ByteArrayPool() {
    }

    public int sizeOf(byte[] data) {
        return data.length;
    }

    public String getTag() {
        return "ByteArrayPool";
    }

    public int getItemCount() {
        return 1;
    }

    public byte[] newArray(int size) {
        return new byte[size];
    }
}
