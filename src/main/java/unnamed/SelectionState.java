/*
 * Plain mutable flag holder; allSelected is false until a caller sets it.
 */
package unnamed;

/**
 * Whether every recommended duplicate file is selected.
 */
public class SelectionState {
    public boolean allSelected;
}
