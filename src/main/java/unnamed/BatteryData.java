/*
 * Keeps a time-sorted map of battery readings that BatteryRefresherImpl writes to and getLines,
 * needsNotify and needsSave read. Every access locks the map itself. The singleton loads the saved
 * file once, when the application is available. save rewrites the file through a temporary file,
 * after dropping readings older than eight days. needsSave and needsNotify let callers decide when
 * to write and when to post the low-battery notice.
 */
package unnamed;

import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Battery levels recorded over time (time in ms to level in percent), and the day curves built
 * from them.
 */
public class BatteryData {
    /** Points further apart than this start a new line of the curve. */
    public static final long LINE_GAP = 30 * 60 * 1000L;

    /**
     * Sorted by time, so the newest reading is lastKey and getLines walks points in order.
     */
    public final TreeMap<Long, Float> levels = new TreeMap<>();

    /**
     * Holder is initialized on first use, so the singleton and its first load come then.
     */
    public static class Holder {
        public static final BatteryData instance = new BatteryData();
    }

    /**
     * The curves of one day ("yyyy-MM-dd"), split where the recording had a gap.
     */
    public ArrayList<BatterPowerLine> getLines(String day) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; days are
        // taken in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        ArrayList<BatterPowerLine> lines = new ArrayList<>();
        BatterPowerLine line = null;
        long last = 0;
        synchronized (levels) {
            for (Map.Entry<Long, Float> entry : levels.entrySet()) {
                long time = entry.getKey();
                if (!day.equals(format.format(new Date(time)))) {
                    continue;
                }
                // The gap is measured from the previous point of the same day. Example: 10:00,
                // 10:20 and 11:00 give two lines, because 40 minutes exceeds LINE_GAP, while an
                // exact 30-minute gap stays on one line.
                if (line == null || time - last > LINE_GAP) {
                    line = new BatterPowerLine();
                    lines.add(line);
                }
                BatterPowerPoint point = new BatterPowerPoint();
                point.time = time;
                // Levels are rounded to whole percent; for example, 45.5 becomes 46.
                point.power = Math.round(entry.getValue());
                line.addPoint(point);
                last = time;
            }
        }
        return lines;
    }

    /** File in the app's files dir that keeps the levels, one "time level" line each. */
    public static final String FILE_NAME = "battery_levels";
    /** Levels older than this are dropped when saving. */
    public static final long KEEP_TIME = 8 * 24 * 60 * 60 * 1000L;
    /** New levels are written at most this often. */
    public static final long SAVE_INTERVAL = 60 * 1000L;
    /** At or below this level, while not charging, the low-battery notice is due. */
    public static final int LOW_LEVEL = 20;

    /** State of the low-battery notice. */
    public final NotifyConfig config = new NotifyConfig();
    /**
     * Set before reading, so a missing or unreadable file is not tried again.
     */
    public boolean loaded;
    /** When the levels were last written, and the time of the newest level written then. */
    public long lastSaveTime;
    /**
     * needsSave compares the newest reading against this.
     */
    public long lastSavedLevelTime;

    /**
     * The low-battery notice: enabled while it is up, so it is posted once per low spell.
     */
    public static class NotifyConfig {
        public volatile boolean enabled;
    }

    public BatteryData() {
        // Without an application the files dir is unavailable, so loading waits for a later load
        // call, such as those made by getPowerData and save.
        if (AppContext2.application != null) {
            load();
        }
    }

    public static File getFile() {
        return new File(AppContext2.application.getFilesDir(), FILE_NAME);
    }

    /**
     * True when levels newer than the last write exist and the last write is a minute old.
     */
    public boolean needsSave() {
        synchronized (levels) {
            // Example: if the newest reading is from 12:05 and 12:05 is already on disk, nothing
            // is due however much time has passed.
            if (levels.isEmpty() || levels.lastKey() <= lastSavedLevelTime) {
                return false;
            }
        }
        // Example: with the last write at 12:00:00 and a newer reading present, this turns true
        // from 12:01:00.
        return System.currentTimeMillis() - lastSaveTime >= SAVE_INTERVAL;
    }

    /**
     * True while the newest level is low and the battery is not charging; once the level is
     * above LOW_LEVEL or charging starts, the notice may come again.
     */
    public boolean needsNotify() {
        float level;
        synchronized (levels) {
            if (levels.isEmpty()) {
                return false;
            }
            level = levels.lastEntry().getValue();
        }
        // Example: a newest level of 20 while not charging returns true on every call; 21 or
        // charging clears enabled and returns false.
        if (level > LOW_LEVEL || ChargingChecker.isCharging()) {
            config.enabled = false;
            return false;
        }
        return true;
    }

    /**
     * Adds the saved levels to the ones in memory, once.
     */
    public synchronized void load() {
        // The method locks this object and the map lock separately, so readers of levels are not
        // blocked while the file is read.
        if (loaded) {
            return;
        }
        loaded = true;
        File file = getFile();
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without exactly two space-separated parts are skipped, and so are lines
                // whose numbers fail to parse.
                String[] parts = line.trim().split(" ");
                if (parts.length != 2) {
                    continue;
                }
                try {
                    long time = Long.parseLong(parts[0]);
                    float level = Float.parseFloat(parts[1]);
                    synchronized (levels) {
                        // A reading already in memory wins over the file's value for the same
                        // time.
                        if (!levels.containsKey(time)) {
                            levels.put(time, level);
                        }
                    }
                    // Loaded times count as saved, so needsSave reports only readings newer than
                    // the file's newest.
                    lastSavedLevelTime = Math.max(lastSavedLevelTime, time);
                } catch (NumberFormatException ignore) {
                }
            }
        } catch (IOException e) {
            Logger.error("BatteryData", e);
        }
    }

    /**
     * Writes the levels of the last KEEP_TIME to the file (older ones are dropped from memory too).
     */
    public synchronized void save() {
        // Loading first keeps readings already on disk from being lost when the file is rewritten.
        load();
        long now = System.currentTimeMillis();
        TreeMap<Long, Float> copy;
        synchronized (levels) {
            // headMap excludes its bound, so a reading exactly KEEP_TIME old is kept; clearing the
            // view removes the older readings from levels itself.
            levels.headMap(now - KEEP_TIME).clear();
            // Writing from a copy lets the file work run without holding the map lock.
            copy = new TreeMap<>(levels);
        }
        File file = getFile();
        // A failed write leaves the previous file in place, because only a complete temporary file
        // is renamed over it.
        File tmp = new File(file.getPath() + ".tmp");
        try (Writer writer = new FileWriter(tmp)) {
            for (Map.Entry<Long, Float> entry : copy.entrySet()) {
                writer.write(entry.getKey() + " " + entry.getValue() + "\n");
            }
        } catch (IOException e) {
            Logger.error("BatteryData", e);
            return;
        }
        // On any failure the save times stay as they were, so needsSave keeps reporting the data
        // as due.
        if (!tmp.renameTo(file)) {
            Logger.error("BatteryData", "rename failed");
            return;
        }
        lastSaveTime = now;
        if (!copy.isEmpty()) {
            lastSavedLevelTime = copy.lastKey();
        }
    }
}
