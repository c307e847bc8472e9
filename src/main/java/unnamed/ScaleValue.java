/*
 * A plain mutable holder that pairs a float scale with an int count.
 */
package unnamed;

public class ScaleValue {
    public float scale;
    public int count;
}
