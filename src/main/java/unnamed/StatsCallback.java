/*
 * Declares four callbacks: a debug toggle, a flag, a report and a result.
 */
package unnamed;

public interface StatsCallback {

    void onToggle(boolean debug);

    void onFlag(boolean flag);

    void onReport(String m, String s, String e2);

    void onResult(boolean isAd, String platform, String s, String e);

}
