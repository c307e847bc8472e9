/*
 * Opens or creates the database file at version 1. onCreate builds the single table the first time
 * the database is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The power-save mode database: table save_mode_db, one row per mode (see SaveModeDao).
 */
public class SaveModeDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "save_mode.db";
    public static final int DB_VERSION = 1;

    public SaveModeDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // selected, lowpower_save and schedule_save are NOT NULL integers that default to 0, so
        // inserts may leave them out. _id is assigned by AUTOINCREMENT.
        db.execSQL("CREATE TABLE save_mode_db (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT,"
                + " desc TEXT, value TEXT, selected INTEGER NOT NULL DEFAULT 0,"
                + " lowpower_save INTEGER NOT NULL DEFAULT 0, schedule_save INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
