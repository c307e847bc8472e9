/*
 * Plain holder of three strings set by the constructor; the fields stay public and can be changed.
 */
package unnamed;

/**
 * A country of the country list: its name, its calling code (e.g. "+86") and the pattern its
 * phone numbers must match.
 */
public class CountryInfo {
    public String state;
    public String zone;
    public String pattern;

    public CountryInfo(String state, String zone, String pattern) {
        this.state = state;
        this.zone = zone;
        this.pattern = pattern;
    }
}
