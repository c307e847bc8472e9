/*
 * Lets other processes read and write shared preferences by routing each request through this
 * ContentProvider to SpHelper. A caller packs a type code (1 string, 2 boolean, 3 int, 4 long, 5
 * float, 6 double), a key, a file name and either a default or a value into ContentValues. insert
 * serves as the read: it appends the found value's text to baseUri as the returned Uri's path,
 * which the caller strips using uriPrefixLength. update serves as the write. query, getType and
 * delete do no work.
 */
package com.talrobex.framework.sp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AppContext2;
import unnamed.SpHelper;

/**
 * 用于多进程 sp 共享
 *
 */
public class SharePreProvider extends ContentProvider {
    /**
     * Authority built from the app's package name; the client helpers send to it and insert builds
     * its reply Uri on it.
     */
    public static final String baseUri = "content://" + AppContext2.appConfig.packageName + ".provider.sp";
    /**
     * Number of characters before the encoded value in insert's reply; if baseUri is N characters
     * long, the value starts at index N + 1.
     */
    public static final int uriPrefixLength = (baseUri + "/").length();

    /**
     * ContentValues keys; the client helpers and the provider methods must agree on these names
     * for a request to be understood.
     */
    public static String typeKey = "type";
    public static String valueKey = "value";
    public static String valueDefKey = "value_def";
    public static String keyKey = "key";
    public static String fileNameKey = "file_name";

    /**
     * Reads a boolean across processes by calling insert with type 2 and taking the text after the
     * prefix. Returns defValue if the resolver gives null, the reply has nothing past the prefix,
     * or the call throws. For example, a reply ending in "/true" yields TRUE; any text other than
     * "true", ignoring case, yields FALSE.
     */
    public static Boolean getBoolean(String keyName, Boolean defValue) {
        ContentValues values = new ContentValues();
        values.put(typeKey, 2);
        // The null file name is passed on unchanged to SpHelper on the provider side.
        values.put(fileNameKey, (String) null);
        values.put(keyKey, keyName);
        values.put(valueDefKey, defValue);
        try {
            Uri uri = AppContext2.application.getContentResolver().insert(Uri.parse(baseUri), values);
            String uriValueString = null;
            if (uri != null) {
                String uriString = uri.toString();
                // A reply exactly as long as the prefix carries no value, as when insert sees an
                // unknown type code.
                if (uriString != null && uriString.length() > uriPrefixLength) {
                    uriValueString = uri.toString().substring(uriPrefixLength);
                }
            }

            if(uriValueString != null) {
                return Boolean.valueOf(uriValueString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Writes through update with type 2. Exceptions are printed and swallowed, so the caller
     * cannot tell whether the write happened.
     */
    public static void putBoolean(String keyName, Boolean value) {
        ContentValues values = new ContentValues();
        values.put(typeKey, 2);
        values.put(fileNameKey, (String) null);
        values.put(keyKey, keyName);
        values.put(valueKey, value);
        try {
            AppContext2.application.getContentResolver().update(Uri.parse(baseUri), values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No setup is needed; every call works on SpHelper directly.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Reads go through insert instead, so query answers nothing.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    /**
     * Acts as the read operation: it looks up the value for the type code and returns baseUri +
     * "/" + the value as text. An unknown type code leaves data empty, so the reply is just the
     * prefix.
     */
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        if (getContext() == null || values == null) {
            return null;
        }
        // Unboxing into int means the type key must be present in values.
        int type = values.getAsInteger(typeKey);
        // Starting from an empty string makes += turn the looked-up value into text, e.g. false
        // becomes "false" and 3.5f becomes "3.5".
        String data = "";
        switch (type) {
            case 1:
                data += SpHelper.getString(values.getAsString(keyKey), values.getAsString(valueDefKey), values.getAsString(fileNameKey));
                break;
            case 2:
                data += SpHelper.getBoolean(values.getAsString(keyKey), values.getAsBoolean(valueDefKey), values.getAsString(fileNameKey));
                break;
            case 3:
                data += SpHelper.getInt(values.getAsString(keyKey), values.getAsInteger(valueDefKey), values.getAsString(fileNameKey));
                break;
            case 4:
                data += SpHelper.getLong(values.getAsString(keyKey), values.getAsLong(valueDefKey), values.getAsString(fileNameKey));
                break;
            // Float reads try getFloat first; if that throws, the value is parsed from a stored
            // string; if that also fails, the default is kept.
            case 5: {
                String key = values.getAsString(keyKey);
                // The default must be present, because getAsFloat's result is unboxed here.
                float defValue = values.getAsFloat(valueDefKey);
                String fileName = values.getAsString(fileNameKey);
                SharedPreferences sharedPrefs = SpHelper.getPreferences(fileName);
                try {
                    defValue = sharedPrefs.getFloat(key, defValue);
                } catch (Exception e) {
                    try {
                        // 兼容以字符串形式存储的值
                        defValue = Float.valueOf(sharedPrefs.getString(key, null));
                    } catch (Exception e1) {
                    }
                }
                data += defValue;
                break;
            }
            case 6: {
                data += SpHelper.getDouble(values.getAsString(keyKey), values.getAsDouble(valueDefKey), values.getAsString(fileNameKey));
                break;
            }
        }
        return Uri.parse(baseUri + "/" + data);
    }

    /**
     * Deleting is not supported; it always reports zero rows.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Acts as the write operation, using the same type codes as insert. It returns 0 whatever
     * happens, so the count says nothing about success.
     */
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (values == null || getContext() == null) {
            return 0;
        }
        int type = values.getAsInteger(typeKey);
        switch (type) {
            case 1:
                SpHelper.putString(values.getAsString(keyKey), values.getAsString(valueKey), values.getAsString(fileNameKey));
                break;
            case 2:
                SpHelper.putBoolean(values.getAsString(keyKey), values.getAsBoolean(valueKey), values.getAsString(fileNameKey));
                break;
            case 3:
                SpHelper.putInt(values.getAsString(keyKey), values.getAsInteger(valueKey), values.getAsString(fileNameKey));
                break;
            case 4:
                SpHelper.putLong(values.getAsString(keyKey), values.getAsLong(valueKey), values.getAsString(fileNameKey));
                break;
            case 5: {
                String key = values.getAsString(keyKey);
                float value = values.getAsFloat(valueKey);
                String fileName = values.getAsString(fileNameKey);
                SharedPreferences sharedPrefs = SpHelper.getPreferences(fileName);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putFloat(key, value);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                editor.apply();
                break;
            }
            case 6: {
                String key = values.getAsString(keyKey);
                double value = values.getAsDouble(valueKey);
                String fileName = values.getAsString(fileNameKey);
                SharedPreferences sharedPrefs = SpHelper.getPreferences(fileName);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                // SharedPreferences has no double type, so the value is stored as its text, e.g.
                // 2.5 becomes "2.5".
                editor.putString(key, String.valueOf(value));
                editor.apply();
                break;
            }
        }
        return 0;
    }


}
