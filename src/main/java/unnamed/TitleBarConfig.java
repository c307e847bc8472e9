/*
 * Merges a builder with an optional base navigation style into one Style, field by field. A
 * builder value of 0 means unset and takes the base's value, and with no base the field stays 0.
 * The header background comes from the builder alone, with no fallback.
 */
package unnamed;

/**
 * Title bar look of the boost page, built from a Builder; style also carries the header colour.
 */
public class TitleBarConfig {
    public final Style style;

    /**
     * @param base style whose values fill the fields the builder leaves at 0, or null
     */
    public TitleBarConfig(Builder builder, NaviStyle base) {
        Style s = new Style();
        s.statusBarColor = pick(builder.statusBarColor, base == null ? 0 : base.statusBarColor);
        s.naviBackground = pick(builder.naviBackground, base == null ? 0 : base.naviBackground);
        s.leftBtnRes = pick(builder.leftBtnRes, base == null ? 0 : base.leftBtnRes);
        s.titleRes = pick(builder.titleRes, base == null ? 0 : base.titleRes);
        s.titleColor = pick(builder.titleColor, base == null ? 0 : base.titleColor);
        s.rightBtnBg = pick(builder.rightBtnBg, base == null ? 0 : base.rightBtnBg);
        s.headerBackground = builder.headerBackground;
        style = s;
    }

    private static int pick(int value, int fallback) {
        // pick(0, 7) gives 7 and pick(3, 7) gives 3, so a builder cannot set a field to 0 over a
        // non-zero base value.
        return value != 0 ? value : fallback;
    }

    public static class Style extends NaviStyle {
        public int headerBackground;
    }

    public static class Builder {
        public int statusBarColor;
        public int headerBackground;
        public int naviBackground;
        public int leftBtnRes;
        public int titleRes;
        public int titleColor;
        public int rightBtnBg;
    }
}
