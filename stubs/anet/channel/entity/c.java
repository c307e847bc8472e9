// Stand-in for Alibaba's network library (its connection-type constants, obfuscated name "c"): the constant the app uses.
package anet.channel.entity;

/** Connection type levels. */
public final class c {
    /** Any connection type. */
    public static final int a = 1;

    private c() {
    }
}
