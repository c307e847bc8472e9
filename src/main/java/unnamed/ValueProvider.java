package unnamed;

/**
 * Supplies a single int value on demand, whenever the caller asks.
 */
public interface ValueProvider {
    public int getValue();
}
