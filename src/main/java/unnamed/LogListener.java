/*
 * A hook that sees each log record and can drop it; LevelFilter drops records below a minimum
 * level.
 */
package unnamed;

/**
 * Sees every {@link LogUtil} record before it is written and decides whether it is written at all.
 */
public interface LogListener {

    /**
     * @return false to drop the record; it then reaches neither logcat nor the log file
     */
    boolean onLog(LogUtil.Level level, String tag, String line);

    /**
     * Lets through only records at or above a minimum level; with ERROR, DEBUG records are dropped.
     */
    class LevelFilter implements LogListener {
        public final LogUtil.Level minLevel;

        public LevelFilter(LogUtil.Level minLevel) {
            this.minLevel = minLevel;
        }

        @Override
        public boolean onLog(LogUtil.Level level, String tag, String line) {
            // Compares the levels' declaration order: a level declared at or after minLevel
            // passes, and an earlier one is dropped.
            return level.ordinal() >= minLevel.ordinal();
        }
    }
}
