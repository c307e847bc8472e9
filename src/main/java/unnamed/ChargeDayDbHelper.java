/*
 * Creates the two tables on first open; insertCharge is the only writer here and adds a day row,
 * if needed, and a detail row in one transaction. ChargeDetailLoader reads the detail rows back by
 * day.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The charge history database: one row per day with a charge (charge_day_db) and one row per
 * charge (charge_detail_db). Days are the local day's start in ms.
 */
public class ChargeDayDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "charge_day.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE_DAY = "charge_day_db";
    public static final String TABLE_DETAIL = "charge_detail_db";

    public ChargeDayDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE charge_day lets the day table hold each day once; the detail table has no
        // such limit, so every stored charge, even an identical one, adds a row.
        db.execSQL("CREATE TABLE " + TABLE_DAY + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " charge_day INTEGER NOT NULL UNIQUE)");
        db.execSQL("CREATE TABLE " + TABLE_DETAIL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " charge_day INTEGER NOT NULL, start_time INTEGER NOT NULL, end_time INTEGER NOT NULL,"
                + " start_level INTEGER NOT NULL, end_level INTEGER NOT NULL, maintain_time INTEGER NOT NULL)");
    }

    /**
     * With the version at 1 this is never called; raising DB_VERSION without filling it keeps the
     * old tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores one charge under its day (the day row is added once).
     */
    public void insertCharge(long day, long startTime, long endTime, int startLevel, int endLevel, long maintainTime) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // INSERT OR IGNORE makes the second charge of a day skip the existing day row instead
            // of failing.
            db.execSQL("INSERT OR IGNORE INTO " + TABLE_DAY + " (charge_day) VALUES (?)", new Object[]{day});
            ContentValues values = new ContentValues();
            values.put("charge_day", day);
            values.put("start_time", startTime);
            values.put("end_time", endTime);
            values.put("start_level", startLevel);
            values.put("end_level", endLevel);
            values.put("maintain_time", maintainTime);
            db.insert(TABLE_DETAIL, null, values);
            // Without this mark endTransaction rolls back, so a throw before here leaves neither
            // row.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
