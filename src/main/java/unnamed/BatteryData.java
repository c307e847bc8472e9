package unnamed;

import com.talrobex.function.battery.model.BatterPowerLine;
import com.talrobex.function.battery.model.BatterPowerPoint;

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

    public final TreeMap<Long, Float> levels = new TreeMap<>();

    public static class Holder {
        public static final BatteryData instance = new BatteryData();
    }

    /**
     * The curves of one day ("yyyy-MM-dd"), split where the recording had a gap.
     */
    public ArrayList<BatterPowerLine> getLines(String day) {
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
                if (line == null || time - last > LINE_GAP) {
                    line = new BatterPowerLine();
                    lines.add(line);
                }
                BatterPowerPoint point = new BatterPowerPoint();
                point.time = time;
                point.power = Math.round(entry.getValue());
                line.addPoint(point);
                last = time;
            }
        }
        return lines;
    }
}
