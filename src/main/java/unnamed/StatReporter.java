/*
 * Every call records under category "report" and action "boost", with the map as the values and a
 * null third argument.
 */
package unnamed;

import java.util.Map;

/**
 * Records a map of stat values as one report in the statistics store.
 */
public class StatReporter {

    public static void report(Map<String, String> params) {
        StatisticsUploader.getInstance().record("report", "boost", null, params);
    }
}
