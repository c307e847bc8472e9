/*
 * Pairs two PowerRecord readings as public fields with no behavior.
 */
package unnamed;

/**
 * A charge event: the reading when charging began and the one when it ended; either may be null.
 */
public class BatteryEvent {
    public PowerRecord charge;
    public PowerRecord discharge;
}
