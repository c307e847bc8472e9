/*
 * Callback for a row's check box toggle, with the list position and the item.
 */
package unnamed;

/**
 * A file row's check box was toggled; position is the row in the list.
 */
public interface RepeatActionListener {
    void onAction(int position, RepeatFileItem item);
}
