/*
 * A list row that reports its type, for adapters with several row layouts.
 */
package unnamed;

/**
 * A row of a list with several row types.
 */
public interface ListItem {
    int getItemType();
}
