package unnamed;

import android.content.Context;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.BaseClearHelper;

/**
 * The app's trash engine: the clean engine's BaseClearHelper plus the category types the pages
 * list and their titles (CATEGORY_TYPES and CATEGORY_DESC_RES are aligned by index).
 */
public class ClearHelper extends BaseClearHelper {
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
        instance = new ClearHelper(context, tag);
        return instance;
    }

    /**
     * Title of a category type, or 0 for a type the pages do not list.
     */
    public static int getCategoryDescRes(int type) {
        for (int i = 0; i < CATEGORY_TYPES.length; i++) {
            if (CATEGORY_TYPES[i] == type) {
                return CATEGORY_DESC_RES[i];
            }
        }
        return 0;
    }
}
