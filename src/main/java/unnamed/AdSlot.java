/*
 * Names one ad kind of a waterfall; toString returns the type, so the slot prints as that name.
 */
package unnamed;

/**
 * One ad kind in a slot's waterfall.
 */
public class AdSlot {
    public final String type;

    public AdSlot(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
