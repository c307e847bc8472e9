// Stand-in for com.qihoo.cleandroid.sdk.utils.FormatUtils of the 360 clean SDK (no public registry
// serves it): size formatting for the clean pages.
package com.qihoo.cleandroid.sdk.utils;

import java.util.Locale;

/**
 * Formats byte sizes with B, KB, MB or GB.
 */
public class FormatUtils {

    /**
     * Number and unit apart, e.g. 1572864 gives {"1.50", "MB"}; sizes under 1 KB give whole bytes.
     */
    public static String[] getFormatSizeSource(long size) {
        if (size < 1024L) {
            return new String[]{String.valueOf(Math.max(size, 0)), "B"};
        }
        if (size < 1024L * 1024L) {
            return new String[]{String.format(Locale.US, "%.2f", size / 1024f), "KB"};
        }
        if (size < 1024L * 1024L * 1024L) {
            return new String[]{String.format(Locale.US, "%.2f", size / (1024f * 1024f)), "MB"};
        }
        return new String[]{String.format(Locale.US, "%.2f", size / (1024f * 1024f * 1024f)), "GB"};
    }

    /**
     * Number and unit together, e.g. "1.50MB".
     */
    public static String formatTrashSize(long size) {
        String[] parts = getFormatSizeSource(size);
        return parts[0] + parts[1];
    }
}
