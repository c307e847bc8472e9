/*
 * Turns a Builder's resource ids into the Config the deep clear page uses; Config extends
 * NaviStyle, so the same object can be handed straight to the title bar.
 */
package unnamed;

/**
 * Look of the deep clear page, built from a Builder; config is also its title bar style.
 */
public class DeepClearStyle {
    public final Config config;

    public DeepClearStyle(Builder builder) {
        Config c = new Config();
        c.titleBgColorRes = builder.titleBgColorRes;
        // The title background resource also fills the status bar colour and the navigation
        // background, so the three always match.
        c.statusBarColor = builder.titleBgColorRes;
        c.naviBackground = builder.titleBgColorRes;
        c.titleRes = builder.titleTextRes;
        c.titleColor = builder.titleTextColorRes;
        c.leftBtnRes = builder.backIconRes;
        c.brandIconRes = builder.brandIconRes;
        config = c;
    }

    public static class Config extends NaviStyle {
        public int titleBgColorRes;
        public int brandIconRes;
    }

    public static class Builder {
        public int titleBgColorRes;
        public int titleTextRes;
        public int titleTextColorRes;
        public int backIconRes;
        public int brandIconRes;
    }
}
