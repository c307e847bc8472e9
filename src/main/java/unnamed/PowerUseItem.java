/*
 * Base of the rows of the power usage list. Each subclass answers getItemType with one of the
 * three constants below. HeaderItem carries only a group title and always reports TYPE_HEADER.
 */
package unnamed;

import com.talrobex.framework.adapter.MultiItemEntity;

/**
 * A row of the power usage page: its view type is 10 (group header), 11 (usage row) or 12
 * ("see more").
 */
public abstract class PowerUseItem implements MultiItemEntity {
    public static final int TYPE_HEADER = 10;
    public static final int TYPE_USAGE = 11;
    public static final int TYPE_MORE = 12;

    /**
     * A group header with its title.
     */
    public static class HeaderItem extends PowerUseItem {
        public String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return TYPE_HEADER;
        }
    }
}
