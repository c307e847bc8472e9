/*
 * Keeps a local SQLite record of downloadable ad apps keyed by package name, through a lazily
 * created shared helper. Insert, update, delete, lookup and list each open the database and run
 * one statement inside try/finally. Each logs any exception and closes the database again, so
 * callers get false or an empty list instead of an exception. toContentValues and parseCursor
 * convert between an AdItemInfo and one apk_dl row, with extra fields packed into the
 * extended_field text. onUpgrade migrates older schema versions to the current table layout.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApkDbHelper extends SQLiteOpenHelper {

    public static ApkDbHelper instance = null;

    public ApkDbHelper() {
        // Schema version 3: a database file created at version 1 or 2 is passed to onUpgrade with
        // that from value.
        super(AppContext2.application, "apk_dl_info.db", null, 3);
    }

    /**
     * Synchronized on the class so concurrent first calls create only one helper; later calls
     * return the same object.
     */
    public synchronized static ApkDbHelper getInstance() {
        if (instance == null) {
            instance = new ApkDbHelper();
        }
        return instance;
    }

    /**
     * Deletes every row whose package_name equals the item's, so duplicates sharing a package are
     * all removed. Returns true if at least one row was removed, and false for null input, no
     * match or an error.
     */
    public synchronized boolean deleteApk(AdItemInfo info) {
        boolean ret = false;
        if (info != null) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (db != null) {
                    int deleteCount = db.delete("apk_dl",
                            "package_name=?",
                            new String[]{info.packageName}
                    );
                    if (deleteCount > 0) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                AdLog.logError("ApkDBHelper", e);
            } finally {
                // The database is closed after each call; the next call reopens it through
                // getWritableDatabase or getReadableDatabase.
                closeDatabase(db);
            }
        }
        return ret;
    }

    /**
     * Reports whether any row has the item's package name; the cursor is closed before the
     * database is closed in finally.
     */
    public synchronized boolean hasApk(AdItemInfo info) {
        boolean ret = false;
        if (info != null) {
            SQLiteDatabase db = null;
            try {
                db = getReadableDatabase();
                if (db != null) {
                    Cursor cursor = db.query("apk_dl",
                            null,
                            "package_name=?",
                            new String[]{info.packageName},
                            null,
                            null,
                            null);
                    if (cursor != null) {
                        if (cursor.getCount() >= 1) {
                            ret = true;
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                AdLog.logError("ApkDBHelper", e);
            } finally {
                closeDatabase(db);
            }
        }
        return ret;
    }

    /**
     * Builds the column values for insert and update, and a null item yields empty values. The
     * boolean downloaded is stored as 1 or 0, matching the == 1 test in parseCursor.
     */
    public final ContentValues toContentValues(AdItemInfo info) {
        ContentValues values = new ContentValues();
        if (info != null) {
            values.put("source", info.pageType.code);
            values.put("id", info.id);
            values.put("name", info.name);
            values.put("desc", info.description);
            values.put("logo_url", info.logoUrl);
            values.put("url", info.url);
            values.put("size", info.size);
            values.put("file_path", info.filePath);
            values.put("package_name", info.packageName);
            values.put("sig_md5", info.sigMd5);
            values.put("downloaded", (info.downloaded ? 1 : 0));
            values.put("source_from", info.sourceFrom);
            values.put("real_package_name", info.realPackageName);
            // Fields without their own column are serialized into one string in extended_field,
            // and parseCursor reverses this with deserialize.
            String extend = ImageRequestConfig.getInstance().serialize(info);
            values.put("extended_field", extend);
        }
        return values;
    }

    /**
     * Overwrites all columns of every row with the item's package name. Returns false when no row
     * matches and does not insert one in that case.
     */
    public synchronized boolean updateApk(AdItemInfo info) {
        boolean ret = false;
        if (info != null) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (db != null) {
                    int updateCount = db.update("apk_dl",
                            toContentValues(info),
                            "package_name=?",
                            new String[]{info.packageName}
                    );
                    if (updateCount > 0) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                AdLog.logError("ApkDBHelper", e);
            } finally {
                closeDatabase(db);
            }
        }
        return ret;
    }

    /**
     * Creates the version 3 layout for a fresh database; both upgrade paths use the same column
     * list, so migrated and new tables match.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.execSQL(
                    "CREATE TABLE IF NOT EXISTS apk_dl('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , id VARCHAR, source INTEGER, name VARCHAR, desc VARCHAR, logo_url VARCHAR, url VARCHAR, size VARCHAR, file_path VARCHAR, package_name VARCHAR, downloaded INTEGER, sig_md5 VARCHAR, real_package_name VARCHAR, source_from INTEGER, extended_field TEXT);"
            );
            AdLog.logInfo("ApkDBHelper", "SQLiteDatabase onCreate");
        }
    }

    /**
     * Only from values 2 and 1 are handled; any other starting version leaves the tables
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int from, int to) {
        if (sqLiteDatabase != null) {
            AdLog.logInfo("ApkDBHelper", "SQLiteDatabase onUpgrade");
            if (from == 2) {
                // From version 2: build the new layout under a temporary name and copy the columns
                // both layouts share, leaving extended_field empty for now.
                sqLiteDatabase.execSQL(
                        "CREATE TABLE IF NOT EXISTS _temp_apk_dl('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , id VARCHAR, source INTEGER, name VARCHAR, desc VARCHAR, logo_url VARCHAR, url VARCHAR, size VARCHAR, file_path VARCHAR, package_name VARCHAR, downloaded INTEGER, sig_md5 VARCHAR, real_package_name VARCHAR, source_from INTEGER, extended_field TEXT);"
                );
                sqLiteDatabase.execSQL(
                        "insert into _temp_apk_dl (id,source,name,desc,logo_url,url,size,file_path,sig_md5,package_name,downloaded,source_from,real_package_name) select id,source,name,desc,logo_url,url,size,file_path,sig_md5,package_name,downloaded,source_from,real_package_name from apk_dl;"
                );
                // Collects, per app name, a JSON object made from the four zlhd_* columns that
                // exist only in the old table; a later row with the same name replaces an earlier
                // one in the map.
                HashMap<String, String> hashMap = new HashMap<>(10);
                //查询表里面所有的数据
                Cursor cursor = sqLiteDatabase.query("apk_dl",
                        new String[]{"name",
                                "zlhd_impr_url",
                                "zlhd_download_start_url",
                                "zlhd_download_finish_url",
                                "zlhd_install_finish_url"},
                        null,
                        null,
                        null,
                        null,
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String name = cursor.getString(cursor.getColumnIndex("name"));

                            String zlhdImprUrl = cursor.getString(cursor.getColumnIndex("zlhd_impr_url"));
                            String zlhdDownloadStartUrl = cursor.getString(cursor.getColumnIndex("zlhd_download_start_url"));
                            String zlhdDownloadFinishUrl = cursor.getString(cursor.getColumnIndex("zlhd_download_finish_url"));
                            String zlhdInstallFinishUrl = cursor.getString(cursor.getColumnIndex("zlhd_install_finish_url"));

                            AdLog.logInfo("ApkDBHelper", "数据库里面的数据:", name, zlhdImprUrl, zlhdDownloadStartUrl, zlhdDownloadFinishUrl, zlhdInstallFinishUrl);

                            JSONObject object = new JSONObject();
                            try {
                                object.put("zlhd_impr_url", zlhdImprUrl);
                                object.put("zlhd_download_start_url", zlhdDownloadStartUrl);
                                object.put("zlhd_download_finish_url", zlhdDownloadFinishUrl);
                                object.put("zlhd_install_finish_url", zlhdInstallFinishUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            hashMap.put(name, object.toString());

                            AdLog.logInfo("ApkDBHelper", "创建新的扩展字段json数据:", object.toString());
                        } while (cursor.moveToNext());
                    }
                    AdLog.logInfo("ApkDBHelper", "cursor close");
                    cursor.close();
                }

                // Writes each JSON string into extended_field of every temporary row with that
                // name. For example, two rows named X both receive the last JSON built for X.
                for (String name : hashMap.keySet()) {
                    ContentValues values = new ContentValues();
                    values.put("extended_field", hashMap.get(name));
                    sqLiteDatabase.update("_temp_apk_dl", values, "name=?", new String[]{name});
                }

                // The old table is dropped only after its data has been copied, and renaming the
                // temporary table then gives the version 3 table under its usual name.
                sqLiteDatabase.execSQL("DROP TABLE apk_dl;");
                sqLiteDatabase.execSQL("ALTER TABLE _temp_apk_dl rename to apk_dl;");

                AdLog.logInfo("ApkDBHelper", "版本2 升级 成功了");
            } else if (from == 1) {
                // From version 1: the old table is kept under a temporary name while the new one
                // is created, then the new one is filled from it.
                sqLiteDatabase.execSQL("ALTER TABLE apk_dl rename to _temp_apk_dl;");
                sqLiteDatabase.execSQL(
                        "CREATE TABLE IF NOT EXISTS apk_dl('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , id VARCHAR, source INTEGER, name VARCHAR, desc VARCHAR, logo_url VARCHAR, url VARCHAR, size VARCHAR, file_path VARCHAR, package_name VARCHAR, downloaded INTEGER, sig_md5 VARCHAR, real_package_name VARCHAR, source_from INTEGER, extended_field TEXT);"
                );
                // SELECT * plus three constant values fills the new columns by position, so this
                // relies on the old table's columns lining up in order with the leading columns of
                // the new layout.
                sqLiteDatabase.execSQL(
                        "INSERT INTO apk_dl select *,'','','' from _temp_apk_dl;"
                );
                sqLiteDatabase.execSQL(
                        "DROP TABLE _temp_apk_dl;"
                );
                AdLog.logInfo("ApkDBHelper", "版本1 升级 成功了");
            }
        }
    }

    /**
     * Adds a new row without checking for an existing one, so calling it twice for one package
     * yields two rows. SQLiteDatabase.insert returns -1 on failure, which becomes false.
     */
    public synchronized boolean insertApk(AdItemInfo info) {
        boolean ret = false;
        if (info != null) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                if (db != null) {
                    if (db.insert("apk_dl", null, toContentValues(info)) != -1) {
                        ret = true;
                    }
                }
            } catch (Exception e) {
                AdLog.logError("ApkDBHelper", e);
            } finally {
                closeDatabase(db);
            }
        }
        return ret;
    }

    /**
     * Reads the cursor's current row into an AdItemInfo, and the caller positions the cursor. A
     * source code that matches no PageType leaves pageType null.
     */
    public final AdItemInfo parseCursor(Cursor cursor) {
        AdItemInfo apkInfo = null;
        if (cursor != null) {
            int sourceCode = cursor.getInt(cursor.getColumnIndex("source"));
            Object one = AdItemInfo.EMPTY;
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            PageType pageType = null;
            for (PageType type : PageType.values()) {
                if (sourceCode == type.code) {
                    pageType = type;
                    break;
                }
            }
            apkInfo = new AdItemInfo(id, packageName, url, filePath, pageType);
            apkInfo.name = cursor.getString(cursor.getColumnIndex("name"));
            apkInfo.downloaded = cursor.getInt(
                    cursor.getColumnIndex("downloaded")) == 1;
            // Status is derived only from the downloaded flag: 3 for a downloaded row, 0
            // otherwise.
            apkInfo.status = (apkInfo.downloaded ? 3 : 0);
            apkInfo.description = cursor.getString(cursor.getColumnIndex("desc"));
            apkInfo.logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
            apkInfo.size = cursor.getString(cursor.getColumnIndex("size"));
            apkInfo.sigMd5 = cursor.getString(cursor.getColumnIndex("sig_md5"));
            apkInfo.sourceFrom = cursor.getInt(
                    cursor.getColumnIndex("source_from"));
            apkInfo.realPackageName = cursor.getString(
                    cursor.getColumnIndex("real_package_name"));
            String extJsonObj = cursor.getString(
                    cursor.getColumnIndex("extended_field"));
            // Fills the fields stored in extended_field, the counterpart of serialize in
            // toContentValues.
            ImageRequestConfig.getInstance().deserialize(extJsonObj, apkInfo);
        }
        return apkInfo;
    }

    /**
     * Returns every row, or an empty list when the table is empty or an error occurs.
     */
    public synchronized List<AdItemInfo> getAllApks() {
        List<AdItemInfo> ret = new ArrayList<AdItemInfo>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            if (db != null) {
                Cursor cursor = db.query("apk_dl", null, null, null, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        AdItemInfo dl = parseCursor(cursor);
                        // Inserting at index 0 reverses the cursor order: rows returned as A, B, C
                        // give the list C, B, A.
                        ret.add(0, dl);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            AdLog.logError("ApkDBHelper", e);
        } finally {
            closeDatabase(db);
        }
        return ret;
    }

    /**
     * Close failures are logged rather than thrown, so they never replace the result of the
     * calling method.
     */
    public final void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Throwable e) {
                AdLog.logError("ApkDBHelper", e);
            }
        }
    }
}
