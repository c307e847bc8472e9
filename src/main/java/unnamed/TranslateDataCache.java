/*
 * Keeps, per cache name, a map from source strings to ConfigMessage records, loaded from and saved
 * to a file in the app's files directory under a shared file lock. getInstance hands out one live
 * instance at a time, and getTranslation reads a label from the map. matchEntries builds numbered
 * ResolvedEntry items from a list of strings; mergeEntries takes those items plus response
 * messages whose version equals an item id, stores new records or updates old ones, then persists.
 * The file holds an 8-byte timestamp followed by length-prefixed messages.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Translation cache kept in a file under the app's files directory.
 */
public class TranslateDataCache {
    /**
     * Held around each file read and write in this class; unlock is reached even when locking or
     * I/O throws, since those catches swallow every Throwable.
     */
    public static final FileLock LOCK = new FileLock("wx_translateData.locker");

    /**
     * After getInstance returns, this holds at most the instance for the name last requested.
     */
    public static Map<String, TranslateDataCache> instances = new HashMap<>();
    /**
     * Loaded from the file header and set to the current time on each write.
     */
    public long lastWriteTime = 0L;
    public String cacheName;
    public Context context;
    /**
     * Keyed by each message's "ext_src" value, the source string its label belongs to.
     */
    public Map<String, ConfigMessage> entries = new HashMap<>();

    public TranslateDataCache(Context context, String str) {
        this.context = context;
        this.cacheName = str;
        File filesDir = this.context.getFilesDir();
        if (filesDir.isDirectory()) {
            // persist builds the same file name, so reads and writes for one cache name share one
            // file.
            File file = new File(filesDir, StringUtils.format("wx_o_c_t_d.dat.", this.cacheName));

            try {
                LOCK.lock(this.context, false, 60000);
                readFile(file);
            } catch (Throwable unused) {
            }
            LOCK.unlock();
        }
    }

    /**
     * Returns null while AbiPathResolver reports disabled or restricted; otherwise reuses the
     * cached instance or builds one, which reads the file. Example: asking for "a" then "b" leaves
     * only "b" in the map, and asking for "a" again creates a new instance that reloads from disk.
     */
    public static synchronized TranslateDataCache getInstance(Context context, String str) {
        TranslateDataCache translateDataCache;
        synchronized (TranslateDataCache.class) {
            if (AbiPathResolver.isDisabled()) {
                translateDataCache = null;
            } else if (AbiPathResolver.isRestricted()) {
                translateDataCache = null;
            } else {
                translateDataCache = instances.get(str);
                if (translateDataCache == null) {
                    translateDataCache = new TranslateDataCache(context, str);
                    instances.put(str, translateDataCache);
                }
                // Only the most recently requested cache is kept.
                if (instances.size() > 1) {
                    instances.clear();
                    instances.put(str, translateDataCache);
                }
            }
        }
        return translateDataCache;
    }

    /**
     * Returns the input itself for empty input and for keys with no entry or an empty label, and
     * logs either outcome at level 2.
     */
    public synchronized String getTranslation(String str) {
        ConfigMessage configMessage;
        if (!TextUtils.isEmpty(str)) {
            if (!TextUtils.isEmpty(str)) {
                configMessage = this.entries.get(str);
            } else {
                configMessage = null;
            }
            if (configMessage == null || TextUtils.isEmpty(configMessage.label)) {
                LogUtils.log(2, " data: " + str + " trans: null !!!");
            } else {
                LogUtils.log(2, " data: " + str + " trans: " + configMessage.label);
                return configMessage.label;
            }
        }
        return str;
    }

    /**
     * Builds the entries to resolve: cached keys are removed from {@code list} and sent with
     * their cached data, unknown keys are sent raw, and the remaining cached entries are appended.
     */
    public synchronized List<ResolvedEntry> matchEntries(List<String> list) {
        List<ResolvedEntry> arrayList = new ArrayList<>();
        Map hashMap = new HashMap();
        hashMap.putAll(entries);
        int i = 0;
        // Walks the list from its end, so ids count up from 1 in reverse list order. Keys with a
        // complete cached entry (count and timestamp set) are removed from the caller's list,
        // which must be mutable, and from the working copy; other keys go out as raw keys.
        // Example: cache holds complete x, list is [x, y]: y gets id 1 as raw key, x gets id 2
        // with cached data, and the list becomes [y].
        if (!AppOpsUtils.isEmpty(list)) {
            int size = list.size();
            while (true) {
                size--;
                if (size < 0) {
                    break;
                }
                String str = (String) list.get(size);
                if (!TextUtils.isEmpty(str)) {
                    ResolvedEntry resolved = new ResolvedEntry();
                    i++;
                    resolved.id = i;
                    ConfigMessage configMessage = (ConfigMessage) hashMap.get(str);
                    if (configMessage == null || configMessage.count == null || configMessage.timestamp == null) {
                        resolved.timestamp = null;
                        resolved.count = null;
                        resolved.rawKey = str;
                    } else {
                        resolved.rawKey = null;
                        resolved.count = configMessage.count;
                        resolved.timestamp = configMessage.timestamp;
                        list.remove(size);
                        hashMap.remove(str);
                    }
                    arrayList.add(resolved);
                }
            }
        }
        // Cached entries not named in the list are appended with the next ids, but only when count
        // and timestamp are both set.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            ResolvedEntry resolved2 = new ResolvedEntry();
            i++;
            resolved2.id = i;
            ConfigMessage configMessage2 = (ConfigMessage) entry.getValue();
            if (!(configMessage2 == null || configMessage2.count == null || configMessage2.timestamp == null)) {
                resolved2.rawKey = null;
                resolved2.count = configMessage2.count;
                resolved2.timestamp = configMessage2.timestamp;
                arrayList.add(resolved2);
            }
        }
        return arrayList;
    }

    public synchronized void mergeEntries(List<ResolvedEntry> list, List<ConfigMessage> list2) {
        boolean z = false;
        if (list != null) {
            if (list2 != null) {
                // Request items indexed by id, so a response finds its item through its version
                // value.
                Map hashMap = new HashMap(list.size());
                for (ResolvedEntry resolved : list) {
                    hashMap.put(resolved.id, resolved);
                }
                // Stored messages indexed by count, letting a response for a cached item update
                // the record it came from.
                Map hashMap2 = new HashMap();
                for (Map.Entry<String, ConfigMessage> value : this.entries.entrySet()) {
                    ConfigMessage configMessage = (ConfigMessage) value.getValue();
                    if (!(configMessage == null || configMessage.count == null)) {
                        hashMap2.put(configMessage.count, configMessage);
                    }
                }
                for (int i = 0; i < list2.size(); i++) {
                    ConfigMessage configMessage2 = (ConfigMessage) list2.get(i);
                    if (configMessage2.version != null) {
                        ResolvedEntry resolved2 = (ResolvedEntry) hashMap.get(configMessage2.version);
                        if (resolved2 != null) {
                            // A raw-key item becomes a new record only when the response has
                            // count, label and timestamp; the ext_src tag is what lets readFile
                            // key it again after a reload.
                            if (resolved2.rawKey != null) {
                                if (configMessage2.count == null || configMessage2.label == null || configMessage2.timestamp == null) {
                                    continue;
                                }
                                configMessage2.putEntry("ext_src", resolved2.rawKey);
                                this.entries.put(resolved2.rawKey, configMessage2);
                            } else {
                                // For a cached item the stored record keeps its place in the map
                                // and takes the response's timestamp and label.
                                if (resolved2.count == null || resolved2.timestamp == null || configMessage2.count == null || configMessage2.label == null || resolved2.timestamp == null) {
                                    continue;
                                }
                                ConfigMessage configMessage3 = (ConfigMessage) hashMap2.get(resolved2.count);
                                if (configMessage3 != null) {
                                    configMessage3.timestamp = configMessage2.timestamp;
                                    configMessage3.label = configMessage2.label;
                                }
                            }
                            z = true;
                        }
                    }
                }
                // This holds unless the last write happened in the same millisecond, so a
                // non-empty cache is written even when no response matched.
                if (this.lastWriteTime != System.currentTimeMillis() && !this.entries.isEmpty()) {
                    z = true;
                }
                if (z) {
                    persist();
                    return;
                }
            }
        }
    }

    /**
     * Rewrites the whole file under the lock; any error is swallowed and the lock still released.
     */
    public final void persist() {
        File filesDir = this.context.getFilesDir();
        if (filesDir.isDirectory()) {
            File file = new File(filesDir, StringUtils.format("wx_o_c_t_d.dat.", this.cacheName));
            try {
                LOCK.lock(this.context, false, 60000);
                writeFile(file);
            } catch (Throwable unused) {
            }
            LOCK.unlock();
        }
    }

    public final void readFile(File file) {
        if (file.isFile()) {
            CodedReader codedReader = null;
            try {
                codedReader = new CodedReader(new FileInputStream(file));
                // The header is the write time that writeFile puts first; an empty file loads
                // nothing.
                if (!codedReader.isAtEnd()) {
                    this.lastWriteTime = codedReader.readLong();
                }
                while (true) {
                    if (!codedReader.isAtEnd()) {
                        ConfigMessage configMessage = new ConfigMessage();
                        codedReader.readMessage(configMessage);
                        // Entries are keyed by their "ext_src" value.
                        String str = "";
                        if (!AppOpsUtils.isEmpty(configMessage.entries)) {
                            Iterator<Entry> it = configMessage.entries.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Entry next = it.next();
                                if (next.key.equals("ext_src")) {
                                    str = next.value;
                                    break;
                                }
                            }
                        }
                        // A message without a non-empty ext_src is read but not kept.
                        if (!TextUtils.isEmpty(str)) {
                            this.entries.put(str, configMessage);
                        }
                    } else {
                        break;
                    }
                }
            } catch (Throwable unused) {
                // On any error the reader is closed and entries already read stay loaded.
                if (codedReader != null) {
                    codedReader.close();
                    return;
                }
                return;
            }
            codedReader.close();
        }
    }

    public final void writeFile(File file) {
        CodedWriter codedWriter = null;
        try {
            // FileOutputStream truncates the file, so it ends up holding only what this call
            // writes.
            codedWriter = new CodedWriter(new FileOutputStream(file), new byte[8192]);
            this.lastWriteTime = System.currentTimeMillis();
            // Example: a time of 0x0102 is written as the bytes 02 01 00 00 00 00 00 00.
            long time = this.lastWriteTime;
            // Write time as 8 little-endian bytes.
            codedWriter.writeByte(((int) time) & 255);
            codedWriter.writeByte(((int) (time >> 8)) & 255);
            codedWriter.writeByte(((int) (time >> 16)) & 255);
            codedWriter.writeByte(((int) (time >> 24)) & 255);
            codedWriter.writeByte(((int) (time >> 32)) & 255);
            codedWriter.writeByte(((int) (time >> 40)) & 255);
            codedWriter.writeByte(((int) (time >> 48)) & 255);
            codedWriter.writeByte(((int) (time >> 56)) & 255);
            for (Map.Entry<String, ConfigMessage> value : this.entries.entrySet()) {
                Message2 message2 = (Message2) value.getValue();
                if (message2 != null) {
                    // Each message is preceded by its size as a varint; a null value writes length
                    // 0 with no body.
                    codedWriter.writeVarint(message2.getSerializedSize());
                    message2.writeTo(codedWriter);
                } else {
                    codedWriter.writeVarint(0);
                }
            }
            if (codedWriter.buffer != null) {
                codedWriter.flush();
            }
        } catch (Throwable unused) {
            // With a writer open, an error falls through to the close below.
            if (codedWriter == null) {
                return;
            }
        }
        codedWriter.close();
    }
}
