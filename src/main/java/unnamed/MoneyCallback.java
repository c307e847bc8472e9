/*
 * A single-method callback, so a lambda can stand in wherever ledger pages are requested.
 */
package unnamed;

/**
 * Gets one page of the wallet ledger, or null when the request failed.
 */
public interface MoneyCallback {
    void onResult(MoneyRecord record);
}
