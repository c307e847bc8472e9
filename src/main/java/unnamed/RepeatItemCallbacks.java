/*
 * Lets a row ask whether its file is checked without holding any selection state itself.
 */
package unnamed;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;

/**
 * What the duplicate-file rows ask the model: whether a file is checked.
 */
public interface RepeatItemCallbacks {
    boolean isChecked(RepeatFileInfo info);
}
