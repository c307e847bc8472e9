/*
 * Gives further names to helpers kept in StringUtils, plus a few one-step combinations. Each
 * builder method returns a new StringBuilder seeded with the prefix, for the caller to keep
 * appending to.
 */
package unnamed;

import android.view.View;

/**
 * The same decompiler helpers as {@link StringUtils}, under the names the SDK code calls; the
 * shared ones delegate there.
 */
public class StringBuilders {

    public static StringBuilder create(String prefix) {
        return StringUtils.newBuilder(prefix);
    }

    public static StringBuilder of(String prefix) {
        return StringUtils.newBuilder(prefix);
    }

    public static String concat(Object... parts) {
        return StringUtils.concat(parts);
    }

    public static float lerp(float a, float b, float t, float c) {
        return StringUtils.lerp(a, b, t, c);
    }

    /** Sets the view's visibility and returns a builder seeded with prefix. */
    public static StringBuilder withVisibility(View view, int visibility, String prefix) {
        // Visibility is set before the builder is made, so a null view throws before anything else
        // happens.
        view.setVisibility(visibility);
        return StringUtils.newBuilder(prefix);
    }

    /** Appends the throwable's message to the text in sb and logs it at error level under tag. */
    public static void logError(Throwable e, StringBuilder sb, String tag) {
        // The builder is changed in place, so the caller's sb also holds the full message
        // afterwards; a null message appends the text null.
        Logger.error(tag, sb.append(e.getMessage()).toString());
    }

    /** Adds the third-party SDK ad an FS ad entry names to the list. */
    public static void addThirdAd(com.obrilor.video.entity.FSADAdEntity.AD ad, java.util.List<com.milavia.xm.ad.FSThirdAd> list) {
        // The list is changed in place and nothing is returned, so the caller's list is the only
        // result.
        list.add(new com.milavia.xm.ad.FSThirdAd(ad));
    }
}
