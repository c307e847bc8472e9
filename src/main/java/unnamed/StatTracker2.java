/*
 * Adds only track, which forwards to the inherited onEvent with category and action unchanged.
 */
package unnamed;

/**
 * The statistics store as the clean pages' config holds it (same events as StatisticsUploader).
 */
public class StatTracker2 extends StatisticsUploader {

    /** Same as onEvent. */
    public void track(String category, String action) {
        onEvent(category, action);
    }
}
