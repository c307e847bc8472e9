/*
 * Holds a byte string as references to the data arrays of a Buffer's segment chain rather than as
 * one flat array. The constructor fills directory with each segment's cumulative end offset, then
 * its start position inside its array, and marks those segments shared. getByte, rangeEquals,
 * toByteArray, write and hashCode walk the segments through directory and segmentIndex. The text
 * and substring methods first flatten to a contiguous ByteString through toByteString.
 */
package unnamed;

import java.util.Arrays;

/** An immutable byte string arranged in multiple byte array segments. */
public final class SegmentedByteString extends ByteString {

  public final transient byte[][] segments;
  /**
   * Two halves, each segments.length long: end offsets, then start positions. Example: segments
   * holding 3 bytes from pos 0 and 5 bytes from pos 2 give [3, 8, 0, 2], so size() is 8.
   */
  public final transient int[] directory;

  public SegmentedByteString(Buffer buffer, int byteCount) {
    super(null);

    // Cleave the buffer into segments and a directory.
    Util.checkOffsetAndCount(buffer.size, 0, byteCount);

    // The first pass only counts the segments needed to cover byteCount, so both arrays can be
    // sized exactly.
    int segmentOffset = 0;
    int segmentCount = 0;
    for (Segment s = buffer.head;
        segmentOffset < byteCount;
        s = s.next) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos"); // Empty segment.
      }
      segmentOffset += (s.limit - s.pos);
      segmentCount++;
    }

    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];

    int offset = 0;
    int segmentIndex = 0;
    for (Segment s = buffer.head; offset < byteCount; s = s.next) {
      segments[segmentIndex] = s.data;
      offset += (s.limit - s.pos);
      // The last segment may hold more bytes than byteCount needs; its end is clamped so size()
      // equals byteCount.
      if (offset > byteCount) {
        offset = byteCount;
      }
      directory[segmentIndex] = offset;
      directory[segments.length + segmentIndex] = s.pos;
      // The arrays are now referenced by this string as well as by the buffer, so each segment is
      // flagged shared.
      s.shared = true;
      segmentIndex++;
    }
  }

  @Override
  public String utf8() {
    return toByteString().utf8();
  }

  @Override
  public String base64() {
    return toByteString().base64();
  }

  @Override
  public String hex() {
    return toByteString().hex();
  }

  @Override
  public ByteString toAsciiLowercase() {
    return toByteString().toAsciiLowercase();
  }

  @Override
  public String toString() {
    return toByteString().toString();
  }

  @Override
  public ByteString substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  /** Returns the index of the segment that contains the {@code pos}th byte. */
  public final int segmentIndex(int pos) {
    // Searching for pos + 1 among the end offsets finds the first segment whose end exceeds pos.
    // With ends [3, 8], pos 2 finds 3 at index 0; pos 3 searches for 4, misses, and ~i gives
    // insertion point 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i >= 0 ? i : ~i;
  }

  @Override
  public byte getByte(int pos) {
    Util.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int segIndex = segmentIndex(pos);
    // In the same example, getByte(4) uses segment 1 with offset 3 and start 2, so it reads
    // segments[1][3].
    int segOffset = segIndex == 0 ? 0 : directory[segIndex - 1];
    int segPos = directory[segments.length + segIndex];
    return segments[segIndex][pos - segOffset + segPos];
  }

  @Override
  public int size() {
    return directory[segments.length - 1];
  }

  @Override
  public byte[] toByteArray() {
    int[] directory = this.directory;
    byte[][] segments = this.segments;
    byte[] result = new byte[directory[segments.length - 1]];
    int segmentOffset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int segmentPos = this.directory[segmentsLength + s];
      int nextSegmentOffset = this.directory[s];
      System.arraycopy(
          this.segments[s], segmentPos, result, segmentOffset, nextSegmentOffset - segmentOffset);
      segmentOffset = nextSegmentOffset;
    }
    return result;
  }

  @Override
  public void write(Buffer buffer) {
    int offset = 0;
    for (int s = 0, segmentsLength = segments.length; s < segmentsLength; s++) {
      int segmentPos = this.directory[segmentsLength + s];
      int nextOffset = this.directory[s];
      Segment segment =
          new Segment(this.segments[s], segmentPos, segmentPos + nextOffset - offset, true, false);
      // An empty buffer gets a one-segment circular list; otherwise each new segment is pushed
      // after the current tail, head.prev, which keeps the order.
      if (buffer.head == null) {
        segment.prev = segment;
        segment.next = segment;
        buffer.head = segment;
      } else {
        buffer.head.prev.push(segment);
      }
      offset = nextOffset;
    }
    // offset ends at the total byte count, so the buffer size grows by size().
    buffer.size += offset;
  }

  @Override
  public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
    // An out-of-range request returns false instead of throwing.
    if (offset < 0 || offset > size() - byteCount) {
      return false;
    }

    int segmentIndex = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
      int segmentSize = directory[segmentIndex] - segmentOffset;

      // Each step stops at the end of the current segment. With ends [3, 8], offset 2 and
      // byteCount 4 compare 1 byte in segment 0 and then 3 bytes in segment 1.
      int stepSize = Math.min(byteCount, segmentSize - (offset - segmentOffset));
      int segmentPos = directory[segments.length + segmentIndex];
      if (!other.rangeEquals(
          otherOffset, segments[segmentIndex], segmentPos + (offset - segmentOffset), stepSize)) {
        return false;
      }

      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    int segmentIndex = segmentIndex(offset);
    while (byteCount > 0) {
      int segmentOffset = segmentIndex == 0 ? 0 : directory[segmentIndex - 1];
      int segmentSize = directory[segmentIndex] - segmentOffset;

      int stepSize = Math.min(byteCount, segmentSize - (offset - segmentOffset));
      int segmentPos = directory[segments.length + segmentIndex];
      if (!Util.arrayRangeEquals(segments[segmentIndex], segmentPos + (offset - segmentOffset),
              other, otherOffset, stepSize)) {
        return false;
      }

      offset += stepSize;
      otherOffset += stepSize;
      byteCount -= stepSize;
      segmentIndex++;
    }

    return true;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ByteString) {
      ByteString that = (ByteString) o;
      // Compares content against any ByteString, so this string equals a flat ByteString with the
      // same bytes.
      return that.size() == size() && rangeEquals(0, that, 0, size());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The inherited hashCode field caches the result. 0 means not yet computed, so a hash that
    // really is 0 is computed again on each call.
    if (result != 0) return result;

    result = 1;
    for (int s = 0, segmentsLength = segments.length, segmentOffset = 0;
        s < segmentsLength;
        s++) {
      byte[] segment = segments[s];
      int segmentPos = directory[segmentsLength + s];
      int segmentLimit = directory[s];
      int segmentSize = segmentLimit - segmentOffset;

      for (int i = segmentPos, limit = segmentPos + segmentSize; i < limit; i++) {
        result = 31 * result + segment[i];
      }
      segmentOffset = segmentLimit;
    }
    return hashCode = result;
  }

  public final ByteString toByteString() {
    return new ByteString(toByteArray());
  }
}
