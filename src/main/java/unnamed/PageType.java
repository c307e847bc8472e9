/*
 * Single-constant enum naming the page an offered app appears on.
 */
package unnamed;

/**
 * Page an offered app is listed on (ZJBB: the must-have apps list).
 */
public enum PageType {
    ZJBB
}
