/*
 * A single static map shared by all callers, keyed by SDK type number.
 */
package unnamed;

import android.util.SparseArray;

/**
 * The default splash ad config of each SDK type, by type number; empty until an ad config is loaded.
 */
public class AdConfigHolder {
    public static final SparseArray<AdConfigItem> adConfigs = new SparseArray<>();
}
