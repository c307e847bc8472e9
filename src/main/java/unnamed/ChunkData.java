/*
 * Plain holder pairing a byte array with a length count.
 */
package unnamed;

public class ChunkData {
  public byte[] bytes;
  public int length;
}
