/*
 * Binds money record items into list rows, showing title, detail and a signed two-decimal amount
 * inside an HTML-styled resource string.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.text.Html;

import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.MoneyRecordItem;

public class MoneyRecordAdapter extends BaseQuickAdapter {
    public MoneyRecordAdapter(){
        super(R.layout.my_money_list_item,null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object bean, int pos) {
        MoneyRecordItem item = (MoneyRecordItem) bean;
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_detail, item.detail);
        double money = Math.abs(item.amount);
        // Writes the absolute value back into the item, so the bound record's amount stays
        // non-negative after display.
        item.amount = money;
        // The sign comes from isWithdraw, not from the stored amount: an amount of -1.5 on a
        // withdrawal shows as "-" with "1.50", and on any other record as "+" with "1.50".
        helper.setText(R.id.tv_money, item.isWithdraw ?
                Html.fromHtml(AppContext2.application.getString(R.string.my_money_list_item_text_withdraw,
                        "-", String.format("%.2f", money))) :
                Html.fromHtml(AppContext2.application.getString(R.string.my_money_list_item_text_money,
                        "+", String.format("%.2f", money))));
    }

}
