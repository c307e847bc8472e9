// Stands in for the crash-report SDK's core settings (npth), which no registry serves.
package unnamed;

/** Settings of the crash reporter. */
public class NpthCore {
    public static final Config config = new Config();

    /** debug turns the reporter's own log on. */
    public static class Config {
        public boolean debug;
    }
}
