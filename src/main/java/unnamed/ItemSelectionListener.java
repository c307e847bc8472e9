/*
 * Notifies when a TrashItem is selected or deselected, with a count.
 */
package unnamed;

public interface ItemSelectionListener {
    void onItemSelected(TrashItem item, int count);

    void onItemDeselected(TrashItem item, int count);
}
