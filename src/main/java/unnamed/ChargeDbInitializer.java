/*
 * Opening each helper for writing runs its onCreate when the file is new, so both schemas exist;
 * each helper is closed right after.
 */
package unnamed;

import android.content.Context;

/**
 * Makes sure both charge databases exist (with their tables) before they are read.
 */
public class ChargeDbInitializer {

    public ChargeDbInitializer(Context context) {
        ChargeDayDbHelper dayDbHelper = new ChargeDayDbHelper(context);
        dayDbHelper.getWritableDatabase();
        dayDbHelper.close();
        ChargeMaintainDbHelper maintainDbHelper = new ChargeMaintainDbHelper(context);
        maintainDbHelper.getWritableDatabase();
        maintainDbHelper.close();
    }
}
