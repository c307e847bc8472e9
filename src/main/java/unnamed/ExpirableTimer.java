/*
 * Stores the base class's expiry check in a public flag, which getTimeout then reads.
 */
package unnamed;

public class ExpirableTimer extends TimeoutBase {

    public boolean expired;

    public ExpirableTimer(AppContext3 appCtx) {
        super(appCtx);
    }

    @Override
    public long getTimeout() {
        // Reflects only the last isExpired call: it stays 0 until that call reports expiry, then
        // returns Long.MAX_VALUE.
        return expired ? Long.MAX_VALUE : 0;
    }

    @Override
    public boolean isExpired() {
        expired = super.isExpired();
        return expired;
    }
}
