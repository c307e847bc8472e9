/*
 * Immutable wrapper: the NaviStyle is set once in the constructor.
 */
package unnamed;

/**
 * Title bar look of the duplicate-file page.
 */
public class NaviConfig {
    public final NaviStyle naviStyle;

    public NaviConfig(NaviStyle naviStyle) {
        this.naviStyle = naviStyle;
    }
}
