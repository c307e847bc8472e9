/*
 * Holds the result activity, its adapter and two banner loaders; onBannerLoaded clears the
 * finished slot's flag and inserts the banner into the adapter's data as a BannerResultItem.
 */
package unnamed;

import android.app.Activity;

import com.talrobex.battery.business.result.adapter.ResultListAdapter;
import com.talrobex.newad.cache.AdBridgeLoader;

/**
 * The two banner slots of the clean result list. Each loader fills its slot once: a loaded banner
 * becomes a row of the list (slot A near the top, slot B further down) and that loader is no longer
 * asked to load.
 */
public class AdBannerHolder {
    public Activity activity;
    public ResultListAdapter adapter;
    public AdBridgeLoader loaderA;
    public AdBridgeLoader loaderB;
    public boolean loaderAEnabled = true;
    public boolean loaderBEnabled = true;
    /** Stat key of the loaders: the ad name of the page type. */
    public String statSource;

    public AdBannerHolder(Activity activity, ResultListAdapter adapter, int pageType) {
        this.activity = activity;
        this.adapter = adapter;
        this.statSource = CommonUtils.getCleanTypeName(pageType, true);
    }

    /** Puts a loaded banner into the list: slot A after the first row, slot B after the fourth. */
    public void onBannerLoaded(AdItem2 ad, boolean slotA) {
        // The flag is cleared before the checks below, so it stays cleared even when the banner is
        // then released.
        if (slotA) {
            loaderAEnabled = false;
        } else {
            loaderBEnabled = false;
        }
        // With no adapter or activity, or with the page finishing, the banner is released instead
        // of added.
        if (adapter == null || activity == null || activity.isFinishing()) {
            ad.release();
            return;
        }
        // Capping at the list size keeps the index in range: with 2 rows, slot B goes in at index
        // 2, the end.
        int index = Math.min(slotA ? 1 : 4, adapter.data.size());
        adapter.data.add(index, new BannerResultItem(ad));
        adapter.notifyDataSetChanged();
    }
}
