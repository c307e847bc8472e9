package unnamed;

/**
 * A Cache keyed by String that holds byte arrays, given its own type name.
 */
public interface ByteCache extends Cache<String, byte[]> {
}
