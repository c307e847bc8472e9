/*
 * Reads and writes rows of the "save_mode_db" SQLite table through a SaveModeDbHelper. loadAll
 * maps each usable row to a SaveModeRecord, and insert stores one record with its booleans as 1 or
 * 0. Both methods close the database and the helper and then set dbHelper to null, so each
 * instance supports a single call; create a new SaveModeDao for the next one.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrobex.newbattery.model.SaveMode;

import java.util.ArrayList;

public class SaveModeDao {
    public SaveModeDbHelper dbHelper;

    public SaveModeDao(Context context) {
        this.dbHelper = new SaveModeDbHelper(context);
    }

    public ArrayList<SaveModeRecord> loadAll() {
        ArrayList<SaveModeRecord> saveModeList = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select * from save_mode_db";
        Cursor cursor = db.rawQuery(sql, null);

        if(cursor != null) {
            while(cursor.moveToNext()) {
                int idNo = cursor.getColumnIndex("_id");
                int nameNo = cursor.getColumnIndex("name");
                int typeNo = cursor.getColumnIndex("type");
                int descNo = cursor.getColumnIndex("desc");
                int valueNo = cursor.getColumnIndex("value");
                int selectedNo = cursor.getColumnIndex("selected");
                int lowPowerSaveNo = cursor.getColumnIndex("lowpower_save");
                int scheduleSaveNo = cursor.getColumnIndex("schedule_save");

                // A row is skipped, not failed, when any expected column is missing. Since every
                // row comes from the same query, either all rows load or none do.
                if(idNo == -1 || nameNo == -1 || typeNo == -1 || descNo == -1
                        || valueNo == -1 || selectedNo == -1 || lowPowerSaveNo == -1
                        || scheduleSaveNo == -1) {
                    continue;
                }

                SaveModeRecord saveModeRecord = new SaveModeRecord();

                int id = cursor.getInt(idNo);
                saveModeRecord.name = cursor.getString(nameNo);
                saveModeRecord.type = cursor.getString(typeNo);
                saveModeRecord.desc = cursor.getString(descNo);
                // value holds the mode's text form, written by insert through toValue.
                saveModeRecord.mode = SaveMode.fromValue(cursor.getString(valueNo));
                // Only the integer 1 counts as true; 0 or any other value reads as false.
                saveModeRecord.selected = (1 == cursor.getInt(selectedNo));
                saveModeRecord.lowPowerSave = (1 == cursor.getInt(lowPowerSaveNo));
                saveModeRecord.scheduleSave = (1 == cursor.getInt(scheduleSaveNo));

                saveModeList.add(saveModeRecord);
            }
            cursor.close();
        }
        db.close();
        if(dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
        return saveModeList;
    }

    public boolean insert(SaveModeRecord saveModeRecord) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", saveModeRecord.name);
        contentValues.put("type", saveModeRecord.type);
        contentValues.put("desc", saveModeRecord.desc);
        // mode has no default value, so it must be set before insert calls toValue on it.
        contentValues.put("value", saveModeRecord.mode.toValue());
        contentValues.put("selected", saveModeRecord.selected  ? 1 : 0);
        contentValues.put("lowpower_save", saveModeRecord.lowPowerSave  ? 1 : 0);
        contentValues.put("schedule_save", saveModeRecord.scheduleSave  ? 1 : 0);

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long newRowId = db.insert("save_mode_db", null, contentValues);
        db.close();
        if(dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }

        // SQLiteDatabase.insert returns -1 on failure, so true means a row was added.
        if(newRowId != -1) {
            return true;
        } else {
            return false;
        }
    }

    public static class SaveModeRecord {
        public String name;
        public String type;
        /**
         * desc defaults to "" and the three flags to false, while name, type and mode start as
         * null.
         */
        public String desc = "";
        public boolean selected = false;
        public boolean lowPowerSave = false;
        public boolean scheduleSave = false;

        public SaveMode mode;
    }
}
