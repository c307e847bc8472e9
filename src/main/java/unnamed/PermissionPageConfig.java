/*
 * Builds a fixed page look from a builder's values, and takes each field from the base config when
 * the builder leaves that field at 0.
 */
package unnamed;

/**
 * Look of a permission explainer page: colours, background, button text (resource ids, except
 * buttonColor which is a colour value).
 */
public class PermissionPageConfig {
    public final int primaryColor;
    public final int bgRes;
    public final int textColor;
    public final int textRes;
    public final int buttonColor;

    /**
     * @param base config whose values fill the fields the builder leaves at 0, or null
     */
    public PermissionPageConfig(PermissionPageConfigBuilder builder, PermissionPageConfig base) {
        // With a null base, every field the builder left unset stays 0.
        primaryColor = pick(builder.primaryColor, base == null ? 0 : base.primaryColor);
        bgRes = pick(builder.bgRes, base == null ? 0 : base.bgRes);
        textColor = pick(builder.textColor, base == null ? 0 : base.textColor);
        textRes = pick(builder.textRes, base == null ? 0 : base.textRes);
        buttonColor = pick(builder.buttonColor, base == null ? 0 : base.buttonColor);
    }

    /**
     * 0 means unset, so a real value of 0, such as a fully transparent colour, can't override the
     * base. Example: builder textColor 0 and base textColor 12 give 12, while builder textColor 7
     * gives 7 whatever the base holds.
     */
    private static int pick(int value, int fallback) {
        return value != 0 ? value : fallback;
    }

    public static class PermissionPageConfigBuilder {
        public int primaryColor;
        public int bgRes;
        public int textColor;
        public int textRes;
        public int buttonColor;
    }
}
