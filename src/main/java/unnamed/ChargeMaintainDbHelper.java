/*
 * One row per day holds a ';'-joined text of times; addMaintainTime reads it and writes it back
 * longer inside one transaction, so a read and its write stay together.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The charge maintenance database (charge_maintain_db): per day, the times (ms) the battery
 * stayed plugged in after it was full, one per charge, joined by ';'.
 */
public class ChargeMaintainDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "charge_maintain.db";
    public static final int DB_VERSION = 1;
    public static final String TABLE = "charge_maintain_db";

    public ChargeMaintainDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE charge_day keeps one row per day, which the read-then-write in addMaintainTime
        // relies on.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " charge_day INTEGER NOT NULL UNIQUE, maintain_time TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Appends one charge's maintenance time to its day's entry.
     */
    public void addMaintainTime(long day, long maintainTime) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Stays null only when the day has no row; NOT NULL on the column means an existing
            // row always gives a string.
            String times = null;
            Cursor cursor = db.rawQuery("SELECT maintain_time FROM " + TABLE + " WHERE charge_day = ?",
                    new String[]{String.valueOf(day)});
            try {
                if (cursor.moveToFirst()) {
                    times = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            // For example the first charge of a day inserts "120000", and a second one of 0 turns
            // it into "120000;0", so zeros are kept too.
            if (times == null) {
                db.execSQL("INSERT INTO " + TABLE + " (charge_day, maintain_time) VALUES (?, ?)",
                        new Object[]{day, String.valueOf(maintainTime)});
            } else {
                db.execSQL("UPDATE " + TABLE + " SET maintain_time = ? WHERE charge_day = ?",
                        new Object[]{times + ";" + maintainTime, day});
            }
            // Without this mark endTransaction rolls the insert or update back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
