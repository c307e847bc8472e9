/*
 * Holds a single level value. createDefault goes through the three-argument constructor, which
 * sets level to 100 whatever arguments it receives.
 */
package unnamed;

public class ProgressState {
    public int level;

    public ProgressState(int level) {
        this.level = level;
    }

    public static ProgressState createDefault() {
        return new ProgressState(-1, -1L, -1);
    }

    public ProgressState(int minStep, long interval, int level) {
        this.level = 100;
    }
}
