/*
 * Builds the follow-up entries shown after a finished clean, each an AdListItem whose type also
 * serves as its id and as the suffix of its stat event. buildItems adds a fixed sequence of
 * entries with localized title and description strings, and leaves out the entry whose page number
 * matches the clean that just ran. The remaining entries are added for every page type.
 */
package unnamed;

import android.content.Context;

import com.power.sjsdzj1sdlja.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One follow-up entry of the clean result list: a feature to run next, a web page, a deep link or
 * an app download, told apart by type.
 */
public class AdListItem extends ResultItem {
    public String type;
    public String id;
    public String url;
    public boolean openInSystem;
    public String statEvent;
    public AdItemInfo itemInfo;
    public String title;
    public String desc;
    public int iconRes;

    /**
     * id starts equal to type and statEvent is "result_click_" plus type, e.g.
     * "result_click_wx_clean"; both are public, so callers may replace them after construction.
     */
    public AdListItem(String type, String title, String desc, int iconRes) {
        this.type = type;
        this.id = type;
        this.title = title;
        this.desc = desc;
        this.iconRes = iconRes;
        this.statEvent = "result_click_" + type;
    }

    /**
     * The app's own features offered after a finished clean of pageType; the feature that just ran is
     * left out.
     */
    public static List<ResultItem> buildItems(Context context, int pageType) {
        List<ResultItem> items = new ArrayList<>();
        // Each check hides one entry for one page number: 1 trash_clean, 5 phone_speed, 6 cooling,
        // 4 notification_clean, 3 wx_clean, 7 deep_clean, 13 power_saving and 14 app_manage. For
        // example, pageType 5 gives every entry except phone_speed, and a number no check names,
        // such as 2, keeps all of them.
        if (pageType != 1) {
            add(items, context, "trash_clean", R.string.tab_monitor_clean_full, R.string.complete_cleanup,
                    R.drawable.clear_sdk_icon_trash_clear_app_big);
        }
        if (pageType != 5) {
            add(items, context, "phone_speed", R.string.tab_monitor_speed, R.string.common_result_phone_boosted,
                    R.drawable.icon_clean_memory);
        }
        if (pageType != 6) {
            add(items, context, "cooling", R.string.cooling_down, R.string.complete_cooling, R.drawable.icon_phone_cool);
        }
        if (pageType != 4) {
            add(items, context, "notification_clean", R.string.tab_monitor_push, R.string.common_result_no_msg,
                    R.drawable.icon_function_guide_notification);
        }
        if (pageType != 3) {
            add(items, context, "wx_clean", R.string.toolbox_wx_clean, R.string.common_result_cleaned,
                    R.drawable.common_icon_default);
        }
        if (pageType != 7) {
            add(items, context, "deep_clean", R.string.toolbox_deep_speed, R.string.disk_space_is_optimized,
                    R.drawable.deep_clean_unlock_icon);
        }
        if (pageType != 13) {
            add(items, context, "power_saving", R.string.one_click_power_saving,
                    R.string.common_result_battery_optimized, R.drawable.icon_lightning);
        }
        // The two one-key entries have no page check, so they are added for every pageType.
        add(items, context, "one_key_speed", R.string.toolbox_one_key_speed, R.string.short_cut_boost_des,
                R.drawable.icon_function_guide_speed_up);
        add(items, context, "one_key_cooling", R.string.toolbox_one_key_cooling, R.string.short_cut_quick_cooling_des,
                R.drawable.one_key_cooling);
        // APK clean (14) is the app manager's clean.
        if (pageType != 14) {
            add(items, context, "app_manage", R.string.app_manage, R.string.app_manage_apk, R.drawable.common_icon_apk);
        }
        // The must-have apps entry and the two permission entries are added for every page type as
        // well, so the list always ends with these three in this order.
        add(items, context, "necessary_app", R.string.install_necessary_title, R.string.necessary_tag_popular,
                R.drawable.necessary_tag_popular);
        // Both permission entries share the permission_denied icon and differ only in their title
        // and description strings.
        add(items, context, "super_trash_clean", R.string.okp_title_src_clean,
                R.string.okp_trash_clean_permission_denied, R.drawable.permission_denied);
        add(items, context, "supper_cooling", R.string.okp_title_src_cool, R.string.okp_cooling_permission_denied,
                R.drawable.permission_denied);
        return items;
    }

    /**
     * Title and description are resolved here once, so the item holds plain strings; getString
     * throws Resources.NotFoundException if an id is missing.
     */
    private static void add(List<ResultItem> items, Context context, String type, int titleRes, int descRes,
            int iconRes) {
        items.add(new AdListItem(type, context.getString(titleRes), context.getString(descRes), iconRes));
    }
}
