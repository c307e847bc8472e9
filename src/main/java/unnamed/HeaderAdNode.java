/*
 * Its CountProvider value is the layout resource id of the header ad row.
 */
package unnamed;

import com.ralrobex.sdk.R;

/**
 * Content of the ad row at the top of the flat trash list.
 */
public class HeaderAdNode implements CountProvider {
    @Override
    public int getCount() {
        return R.layout.trash_item_header_ad;
    }
}
