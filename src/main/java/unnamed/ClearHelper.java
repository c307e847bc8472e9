/*
 * Extends the clean engine's base helper with what the trash pages need. These are the fixed order
 * of listed category types with their title strings, a static reference to the helper made last,
 * and a way to whitelist one trash entry. Whitelisting stores the entry on the engine's persistent
 * whitelist and removes it from the categories already scanned, so it disappears at once and in
 * later scans. Every new helper from create replaces the static reference.
 */
package unnamed;

import android.content.Context;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

/**
 * The app's trash engine: the clean engine's BaseClearHelper plus the category types the pages
 * list and their titles (CATEGORY_TYPES and CATEGORY_DESC_RES are aligned by index).
 */
public class ClearHelper extends BaseClearHelper {
    /**
     * The order here is the order the pages list the categories in; CATEGORY_DESC_RES must keep
     * the same order.
     */
    public static final int[] CATEGORY_TYPES = {CATEGORY_CACHE, CATEGORY_RESIDUE, CATEGORY_APK, CATEGORY_OTHER};
    public static final int[] CATEGORY_DESC_RES = {R.string.trash_category_cache, R.string.trash_category_residue,
            R.string.trash_category_apk, R.string.trash_category_other};

    /** The helper created last. */
    public static ClearHelper instance;

    public final String tag;

    public ClearHelper(Context context, String tag) {
        super(context);
        this.tag = tag;
    }

    public static ClearHelper create(Context context, String tag) {
        // Each call replaces the shared reference, so an older helper is no longer reachable
        // through it.
        instance = new ClearHelper(context, tag);
        return instance;
    }

    /**
     * The user put an entry on the trash whitelist: it is stored on the whitelist of its kind
     * (cache, residue or file), so later scans leave it out, and it leaves this scan's categories.
     */
    public void onWhitelistChanged(TrashInfo info) {
        IWhitelist whitelist = ClearSDKUtils.getWhitelistImpl(context);
        int type = whitelistType(info);
        // The whitelist is loaded for this kind before the entry is added, so save writes the
        // existing entries along with the new one.
        whitelist.init(type);
        WhitelistInfo entry = new WhitelistInfo();
        entry.packageName = whitelistKey(info);
        entry.flag = type;
        whitelist.add(entry);
        whitelist.save();
        // The category list is locked while entries are removed so that other code synchronizing
        // on it does not see it change midway.
        synchronized (categories) {
            for (TrashCategory category : categories) {
                // Only categories that actually held the entry are refreshed.
                if (category.trashInfoList.remove(info)) {
                    category.refresh();
                }
            }
        }
    }

    /**
     * Title of a category type, or 0 for a type the pages do not list.
     */
    public static int getCategoryDescRes(int type) {
        // Linear search over four types: CATEGORY_APK sits at index 2 and maps to
        // trash_category_apk.
        for (int i = 0; i < CATEGORY_TYPES.length; i++) {
            if (CATEGORY_TYPES[i] == type) {
                return CATEGORY_DESC_RES[i];
            }
        }
        return 0;
    }
}
