/*
 * Keeps one shared instance whose reporter and capacity provider are public fields, so either can
 * be replaced while the app runs.
 */
package unnamed;

/**
 * Shared objects of the battery monitor pages: the event reporter and the capacity source.
 */
public class AdRequestConfig {
    public static final AdRequestConfig instance = new AdRequestConfig();

    public RequestConfig eventReporter = new RequestConfig();
    public RecordCapacityProvider capacityProvider = new RecordCapacityProvider();
}
