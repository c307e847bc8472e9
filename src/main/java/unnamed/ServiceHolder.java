/*
 * Builds one ChargeDayDbHelper from the given context at construction and exposes it through a
 * mutable field.
 */
package unnamed;

import android.content.Context;

/**
 * 持有一个 {@link ChargeDayDbHelper} 实例
 */
public class ServiceHolder {

    public ChargeDayDbHelper helper;

    public ServiceHolder(Context context) {
        helper = new ChargeDayDbHelper(context);
    }
}
