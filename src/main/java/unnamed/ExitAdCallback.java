/*
 * Load callback for the exit ad. A successful load stores the ad in the shared holder's adData,
 * replacing whatever was there before. A failure is only logged.
 */
package unnamed;

/**
 * Keeps the main screen's exit ad once it has loaded, so the next back press can show it.
 */
public class ExitAdCallback implements AdLoadCallback<AdItem2> {
    public final AdBridgeHolder holder;

    public ExitAdCallback(AdBridgeHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoaded(AdItem2 adItem) {
        holder.adData = adItem;
    }

    @Override
    public void onError(int error, String msg) {
        Logger.log("general_ad", "exit ad load failed", error, msg);
    }
}
