/*
 * Binds a mixed list of power usage rows in a multi-type adapter. The constructor maps view types
 * 10, 11 and 12 to a group header, a usage row and a see-more layout. convert fills in the views
 * for header and usage rows from public fields on each item.
 */
package com.talrobex.battery.business.powerusage.adapter;

import android.text.TextUtils;

import com.talrobex.framework.adapter.BaseMultiItemQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.power.sjsdzj1sdlja.R;

import java.util.List;

import unnamed.PowerUseItem.HeaderItem;
import unnamed.PowerUsageItem;
import unnamed.PowerUseItem;

/**
 * 耗电详情的列表
 */
public class PowerUseDetailAdapter extends BaseMultiItemQuickAdapter {

    public PowerUseDetailAdapter(List data) {
        super(data);
        // 10: 分组标题，11: 耗电项，12: 查看更多
        addItemType(10, R.layout.group_header_power_use_details);
        addItemType(11, R.layout.item_power_use_details);
        addItemType(12, R.layout.item_power_use_details_see_more);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Every list element is cast to PowerUseItem before its view type is checked, so any other
        // object in the data list throws ClassCastException here.
        PowerUseItem item = (PowerUseItem) data;
        int type = helper.getItemViewType();
        switch (type) {
            case 10: {
                // If the item's class does not match its view type, the instanceof check skips
                // binding and the row's views stay unchanged.
                if (item instanceof HeaderItem) {
                    HeaderItem headerItem = (HeaderItem) item;
                    helper.setText(R.id.tv_available_time_title, headerItem.title);
                }
            }
            break;

            case 11: {
                if (item instanceof PowerUsageItem) {
                    PowerUsageItem usageItem = (PowerUsageItem) item;
                    // The icon comes from the resource id first, then the drawable, then the
                    // default icon. A resource id of 0 counts as unset, so an item with both a
                    // resource id and a drawable shows the resource.
                    if (usageItem.iconResId != 0) {
                        helper.setImageResource(R.id.iv_power_use_detail_icon, usageItem.iconResId);
                    } else if (usageItem.iconDrawable != null) {
                        helper.setImageDrawable(R.id.iv_power_use_detail_icon, usageItem.iconDrawable);
                    } else {
                        helper.setImageResource(R.id.iv_power_use_detail_icon, R.drawable.icon_default);
                    }
                    helper.setText(R.id.tv_power_use_detail_content, usageItem.content);
                    // TextUtils.isEmpty hides the time for both null and "". The other branch sets
                    // the view visible again because a holder can be rebound with a different
                    // item.
                    if (TextUtils.isEmpty(usageItem.time)) {
                        helper.setVisible(R.id.tv_power_use_detail_time, false);
                    } else {
                        helper.setVisible(R.id.tv_power_use_detail_time, true);
                        helper.setText(R.id.tv_power_use_detail_time, usageItem.time);
                    }
                }
            }
            break;

        }
    }
}
