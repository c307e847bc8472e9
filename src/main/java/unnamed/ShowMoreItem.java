/*
 * A list item whose only difference is its view type, TYPE_MORE.
 */
package unnamed;

/**
 * The "see more" row at the end of the app list.
 */
public class ShowMoreItem extends PowerUseItem {

    @Override
    public int getItemType() {
        return TYPE_MORE;
    }
}
