/*
 * One static slot holding the trash engine; it stays null until something assigns it.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.BaseClearHelper;

/**
 * The trash engine the list rows report check changes to (the trash page's current helper).
 */
public class TrashSelection {
    public static BaseClearHelper listener;
}
