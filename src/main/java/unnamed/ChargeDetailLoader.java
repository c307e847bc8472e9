/*
 * Opens the day database, selects the detail rows whose charge_day equals the day's value, sorted
 * by start_time, and turns each into a PowerChargeDetail. A day with no rows gives an empty list.
 * The cursor and the helper are closed in finally blocks even if reading throws.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrobex.newbattery.charge.chargerecord.PowerChargeDay;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDetail;

import java.util.ArrayList;

/**
 * Reads the charges of one day from the charge history database, oldest first.
 */
public class ChargeDetailLoader {
    public final Context context;

    public ChargeDetailLoader(Context context) {
        this.context = context;
    }

    public ArrayList<PowerChargeDetail> loadDetails(PowerChargeDay day) {
        ArrayList<PowerChargeDetail> details = new ArrayList<>();
        ChargeDayDbHelper helper = new ChargeDayDbHelper(context);
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            // The day must equal the stored start-of-day value exactly; any other time within the
            // same day finds nothing.
            Cursor cursor = db.rawQuery("SELECT start_time, end_time, start_level, end_level, maintain_time FROM "
                            + ChargeDayDbHelper.TABLE_DETAIL + " WHERE charge_day = ? ORDER BY start_time",
                    new String[]{String.valueOf(day.getDay())});
            try {
                while (cursor.moveToNext()) {
                    PowerChargeDetail detail = new PowerChargeDetail();
                    detail.day = day.getDay();
                    detail.startTime = cursor.getLong(0);
                    detail.endTime = cursor.getLong(1);
                    detail.startLevel = cursor.getInt(2);
                    detail.endLevel = cursor.getInt(3);
                    long maintainTime = cursor.getLong(4);
                    // A stored 0 leaves maintainTimes empty, while for example 120000 adds one
                    // entry.
                    if (maintainTime > 0) {
                        detail.maintainTimes.add(maintainTime);
                    }
                    details.add(detail);
                }
            } finally {
                cursor.close();
            }
        } finally {
            helper.close();
        }
        return details;
    }
}
