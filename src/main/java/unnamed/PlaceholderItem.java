package unnamed;

/**
 * Empty first row of the clean result list, a gap between the header and the items.
 */
public class PlaceholderItem extends ResultItem {
}
