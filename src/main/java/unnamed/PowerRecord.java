/*
 * A plain pair: a battery level in percent and its time in epoch milliseconds.
 */
package unnamed;

/**
 * One battery reading: the level in percent and when it was taken (ms since the epoch).
 */
public class PowerRecord {
    public int power;
    public long time;
}
