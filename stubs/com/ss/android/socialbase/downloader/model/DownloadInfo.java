// Stand-in for Pangle's download library (DownloadInfo, one download task's record; obfuscated member names as the library ships them): a plain record.
package com.ss.android.socialbase.downloader.model;

import org.json.JSONException;
import org.json.JSONObject;

/** Record of one download task. */
public class DownloadInfo {
    /** Task id. */
    public int id;
    /** Download URL. */
    public String d;
    /** URL the task was first created for. */
    public String u;
    /** Extra data (JSON text). */
    public String h;
    /** Save path. */
    public String b;
    /** Expected MD5 of the file. */
    public String E;
    /** Total bytes. */
    public long b0;
    /** Bytes downloaded so far. */
    public long curBytes;
    /** Download priority. */
    public int Z;
    /** Run flags the store clears when a task stops. */
    public boolean g0;
    public boolean h0;
    /** Status code (positive while the task runs, negative once it stopped, failed or ended). */
    public int status;
    /** Temporary extras added while the task runs (JSON text). */
    public String tempExtra;

    /** Task id. */
    public int z() {
        return id;
    }

    /** Status code. */
    public int G() {
        return status;
    }

    /** Sets the status code. */
    public void c(int status) {
        this.status = status;
    }

    /** Sets the bytes downloaded so far. */
    public void a(long curBytes, boolean checkSegments) {
        this.curBytes = curBytes;
    }

    /** Puts a value into the temporary extras. */
    public void a(String key, Object value) {
        try {
            JSONObject json = tempExtra == null ? new JSONObject() : new JSONObject(tempExtra);
            json.put(key, value);
            tempExtra = json.toString();
        } catch (JSONException e) {
            // keep the old extras
        }
    }
}
