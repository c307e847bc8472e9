/*
 * Persists identifiers in two SharedPreferences files. The key device_id goes to the file named by
 * the constructor argument, and every other key goes to snssdk_openudid. The key is also the
 * preference key. Arrays are stored as one newline-joined string and split again on read. Empty
 * values are never written.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class OpenUdidStore extends BaseIdStore {
    public final SharedPreferences openUdidPrefs;
    public final SharedPreferences devicePrefs;

    /**
     * A null context fails here at once. Mode 0 is private mode.
     */
    public OpenUdidStore(final Context aContext, String name) {
        if (aContext == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        openUdidPrefs = aContext.getSharedPreferences("snssdk_openudid", 0);
        devicePrefs = aContext.getSharedPreferences(name, 0);

    }

    /**
     * Example: prefsFor("device_id") gives devicePrefs, while prefsFor("openudid") gives
     * openUdidPrefs.
     */
    public final SharedPreferences prefsFor(String key) {
        return "device_id".equals(key) ? devicePrefs : openUdidPrefs;
    }

    /**
     * Store a value for the given context
     *
     * @param context Context to persist the value with
     * @param value   Value to store
     */
    @Override
    public void putString(final String context, final String value) {
        // Null or empty values are dropped, so any value already stored is kept rather than
        // cleared.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        final SharedPreferences sharedPrefs = prefsFor(context);
        final SharedPreferences.Editor spEditor = sharedPrefs.edit();
        spEditor.putString(context, value);
        // apply writes to disk in the background, and reads right after still see the new value
        // from memory.
        spEditor.apply();
    }

    @Override
    public String[] getStringArray(final String contexts) {
        final SharedPreferences sharedPrefs = prefsFor(contexts);
        final String udidString = sharedPrefs.getString(contexts, null);
        if (TextUtils.isEmpty(udidString)) {
            return null;
        }
        // Example: a stored "a\nb" comes back as ["a", "b"]. A missing or empty entry gives null.
        return udidString.split("\n");
    }

    @Override
    public String getString(final String contexts) {
        final SharedPreferences sharedPrefs = prefsFor(contexts);
        // Returns the raw stored string, newline-joined for arrays, or null when the key was never
        // written.
        return sharedPrefs.getString(contexts, null);
    }

    @Override
    public void putStringArray(final String contexts, final String[] values) {
        if (contexts == null || values == null) {
            return;
        }
        // Example: ["a", "b"] is stored as "a\nb". An array that joins to "", such as [""], writes
        // nothing.
        String joined = TextUtils.join("\n", values);
        if (TextUtils.isEmpty(joined)) {
            return;
        }
        final SharedPreferences sharedPrefs = prefsFor(contexts);
        final SharedPreferences.Editor spEditor = sharedPrefs.edit();
        spEditor.putString(contexts, joined);
        spEditor.apply();
    }
}
