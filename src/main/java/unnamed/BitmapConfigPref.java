/*
 * Choice between two bitmap pixel formats, with ARGB_8888 as DEFAULT.
 */
package unnamed;

public enum BitmapConfigPref {
    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final BitmapConfigPref DEFAULT = PREFER_ARGB_8888;
}
