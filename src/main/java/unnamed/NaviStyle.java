/*
 * Plain mutable holder; the int fields stay 0 until set, and NaviConfig carries it.
 */
package unnamed;

/**
 * Look of a page's title bar; each field is a resource id, 0 for "keep the bar's own".
 */
public class NaviStyle {
    public int statusBarColor;
    public int naviBackground;
    public int leftBtnRes;
    public int titleRes;
    public int titleColor;
    public int rightBtnBg;
}
