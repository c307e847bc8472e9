/*
 * Sets up a withdrawal form whose account, name, amount hint, button text and tip label are filled
 * from the launching intent's extras. The amount field gets an AmountInputFilter and the confirm
 * button a WithdrawClickListener, and both are built with this activity, which holds the parsed
 * values in public fields. Each text extra replaces the layout's default only when it is
 * non-empty, and the tip label falls back to a formatted resource string when no tips extra is
 * given.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AlipayWithdrawRequest;
import unnamed.AmountInputFilter;
import unnamed.WithdrawCallback;
import unnamed.WithdrawClickListener;
import unnamed.WithdrawWatcher;

public class AlipayWithdrawActivity extends BaseFrameActivity {

    public double redPacketAmount;
    public EditText accountInput;
    public EditText authInput;
    public EditText amountInput;
    public double midWithdrawMoney;
    public TextView withdrawTipsView;

    public AlipayWithdrawRequest withdrawHelper;
    public Button withdrawButton;

    public WithdrawWatcher emptyCallback = new WithdrawWatcher() {
    };

    public WithdrawCallback withdrawListener = null;

    public String tixianTips = "";
    public String alipayAccount;
    public String alipayRealName;
    public String tixianBtnText = "";

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setSysBarColorRes(R.color.red_package_color);
        setContentView(R.layout.activity_alipay_withdraw);
        redPacketAmount = getIntent().getDoubleExtra("red_packet_amount", 0);
        // Defaults to 2 when the extra is absent; in this method the value feeds only the fallback
        // tip text below.
        midWithdrawMoney = getIntent().getDoubleExtra("mid_withdrawing_money", 2);
        tixianTips = getIntent().getStringExtra("tixian_tips");
        alipayAccount = getIntent().getStringExtra("alipay_account");
        alipayRealName = getIntent().getStringExtra("alipay_real_name");
        tixianBtnText = getIntent().getStringExtra("tixian_btn_text");

        accountInput = (EditText) findViewById(R.id.et_account);
        authInput = (EditText) findViewById(R.id.et_authentication);
        amountInput = (EditText) findViewById(R.id.et_withdraw_amount);
        // The balance is formatted to two decimals before it goes into the hint template, so a
        // redPacketAmount of 3.456 appears as "3.46".
        amountInput.setHint(String.format(getString(R.string.alipay_input_withdraw_amount_tips), String.format("%.2f", redPacketAmount)));
        amountInput.setFilters(new InputFilter[]{new AmountInputFilter(this)});
        withdrawTipsView = (TextView) findViewById(R.id.tv_money_withdraw_tips);
        withdrawButton = (Button) findViewById(R.id.btn_sure);
        // The listener gets the activity itself rather than the field values, so it works with
        // whatever the fields hold at click time.
        withdrawButton.setOnClickListener(new WithdrawClickListener(this));

        if (!TextUtils.isEmpty(alipayAccount)) {
            accountInput.setText(alipayAccount);
        }

        if (!TextUtils.isEmpty(alipayRealName)) {
            authInput.setText(alipayRealName);
        }

        if (!TextUtils.isEmpty(tixianBtnText)) {
            withdrawButton.setText(tixianBtnText);
        }
        // Without a tips extra the label shows the resource text formatted with midWithdrawMoney,
        // for example the default 2 when that extra was missing too.
        if (!TextUtils.isEmpty(tixianTips)) {
            withdrawTipsView.setText(tixianTips);
        }else {
            withdrawTipsView.setText(getString(R.string.alipay_withdraw_amount_tips, midWithdrawMoney));
        }
    }
}
