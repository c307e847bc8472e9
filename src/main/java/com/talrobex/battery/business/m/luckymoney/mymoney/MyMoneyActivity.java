/*
 * Shows the user's balance and a paged list of money records, with loadCallback handling the
 * result of every QianbaoLiushuiRequest. loadMoneyData resets userLevel to 0 and asks for page 1,
 * onLoadMoreRequested asks for userLevel + 1, and each non-null response stores its page number
 * back into userLevel. A page 1 response clears the list and copies the balance, minimum
 * withdrawal and Alipay details into fields, while later pages only append rows. The full reload
 * runs on create, after a RESULT_OK from request code 23564, and through reloadMoney.
 */
package com.talrobex.battery.business.m.luckymoney.mymoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.m.luckymoney.mymoney.view.MyMoneyHintView;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import unnamed.AlipayClickListener;
import unnamed.AppContext2;
import unnamed.BackClickListener2;
import unnamed.CacheTagCleaner;
import unnamed.MoneyCallback;
import unnamed.MoneyRecord;
import unnamed.QianbaoLiushuiRequest;
import unnamed.RefreshListener;
import unnamed.CaptchaResult;
import unnamed.UserInfoStore;
import unnamed.ApiConfig2;

/**
 * Description:我的零钱页面
 */
public class MyMoneyActivity extends BaseFrameActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    public RelativeLayout noDataView;
    public TextView sumMoneyText;
    public MyMoneyHintView hintView;
    public TextView tipsText;
    public Context activityContext;
    public MoneyRecordAdapter recordAdapter;
    /**
     * Holds the page number of the last successful response, or 0 while page 1 is loading;
     * load-more requests page userLevel + 1.
     */
    public int userLevel;
    /**
     * Set from the page 1 total and checked when deciding whether to show the empty view.
     */
    public double balance = 0;
    public double minWithdraw;

    /**
     * This field and the three below are copied from each page 1 response.
     */
    public String alipayAccountValue;
    public String alipayNameValue;
    public String withdrawTipValue;
    public String moneyNoticeValue;

    /**
     * Drops results that arrive after the activity is destroyed, and treats a null result as a
     * failed request.
     */
    public MoneyCallback loadCallback = new MoneyCallback() {
        @Override
        public void onResult(MoneyRecord moneyInfo) {
            if (isActivityDestroyed()) {
                return;
            }
            if (moneyInfo != null) {
                userLevel = moneyInfo.page;
                // Only page 1 clears the old rows and refreshes the header values, so a reload
                // never appends onto a stale list.
                if (userLevel == 1) {
                    recordAdapter.clearData();
                    hintView.setState(MyMoneyHintView.HintState.HINDDEN);
                    sumMoneyText.setText(String.format("%.2f", moneyInfo.totalAmount));
                    balance = moneyInfo.totalAmount;
                    minWithdraw = moneyInfo.minWithdraw;
                    alipayAccountValue = moneyInfo.alipayAccount;
                    alipayNameValue = moneyInfo.realName;
                    withdrawTipValue = moneyInfo.withdrawRuleTips;
                    moneyNoticeValue = moneyInfo.buttonText;
                    if (TextUtils.isEmpty(moneyInfo.tips)) {
                        tipsText.setText(R.string.lucky_money_default_tips);
                    } else {
                        tipsText.setText(moneyInfo.tips);
                    }
                }

                if (!AppContext2.isCollectionEmpty(moneyInfo.items)) {
                    noDataView.setVisibility(View.GONE);
                    recordAdapter.addData(moneyInfo.items);
                    // 结束本次加载更多，恢复加载状态
                    if (recordAdapter.getLoadMoreViewCount() != 0) {
                        // These writes clear the in-progress state, reopen further loading and
                        // redraw the footer row, so a later scroll to the end can trigger the next
                        // page.
                        recordAdapter.loading = false;
                        recordAdapter.nextLoadEnable = true;
                        recordAdapter.loadMoreView.status = 1;
                        recordAdapter.notifyItemChanged(recordAdapter.getLoadMoreViewPosition());
                    }
                } else {
                    // The empty view appears only when page 1 has no rows and the balance is zero
                    // or less, so a positive balance with no records keeps it hidden.
                    if (balance <= 0 && userLevel == 1) {
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    // The flag passed is true only when page 1 itself came back empty.
                    recordAdapter.loadMoreEnd(userLevel == 1);
                }

                // The last-page flag ends loading even when rows were added; an empty last page
                // reaches loadMoreEnd twice, once above and once here.
                if (moneyInfo.isLastPage) {
                    recordAdapter.loadMoreEnd(userLevel == 1);
                }
            } else {
                // userLevel is not updated on a null response, so this branch goes by the last
                // page that loaded, or 0 when page 1 was requested.
                if (userLevel <= 1) {
                    hintView.setState(MyMoneyHintView.HintState.NETWORK_ERROR);
                } else {
                    // A failure after page 1 keeps the loaded rows and marks only the footer as
                    // failed, while page 1 failures take the branch above and show the network
                    // error state.
                    recordAdapter.loadMoreFail();
                }
            }
        }
    };

    /**
     * Built on the application context rather than on a calling activity.
     */
    public static Intent createIntent() {
        return new Intent(AppContext2.application, MyMoneyActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result code leaves the current list untouched.
        if (requestCode == 23564 && resultCode == RESULT_OK) {
            // 重新刷新数据
            reloadMoney(this);
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setSysBarColorRes(R.color.red_package_color);
        setContentView(R.layout.activity_my_money);
        activityContext = this;
        NaviBar naviBar = findViewById(R.id.my_money_title_bar);
        naviBar.setListener(new BackClickListener2(this));
        tipsText = (TextView) findViewById(R.id.tv_lucky_money_tips);
        sumMoneyText = findViewById(R.id.sum_money_text);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.money_list_view);
        noDataView = (RelativeLayout) findViewById(R.id.rl_no_data_view);
        hintView = (MyMoneyHintView) findViewById(R.id.hint);
        hintView.setRefreshListener(new RefreshListener(this));

        recordAdapter = new MoneyRecordAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter.bindToRecyclerView(recyclerView);

        // The adapter's load-more fields are set directly: this activity becomes the listener,
        // loading is enabled and no load is marked in progress.
        recordAdapter.loadMoreListener = this;
        recordAdapter.nextLoadEnable = true;
        recordAdapter.loadMoreEnable = true;
        recordAdapter.loading = false;

        // Assigns the RecyclerView here only if binding has left the adapter's reference unset.
        if (recordAdapter.recyclerView == null) {
            recordAdapter.recyclerView = recyclerView;
        }

        Button withdrawTV = findViewById(R.id.btn_alipay);
        withdrawTV.setOnClickListener(new AlipayClickListener(this));
        loadMoneyData();

    }

    public final void loadMoneyData() {
        // The loading state is set before the checks, so each early return either replaces it with
        // the network error or closes the screen.
        hintView.setState(MyMoneyHintView.HintState.LOADING);
        if (!AppContext2.isNetworkAvailable()) {
            Toast.makeText(activityContext,
                    getString(R.string.network_error),
                    Toast.LENGTH_SHORT).show();
            hintView.setState(MyMoneyHintView.HintState.NETWORK_ERROR);
            return;
        }
        CaptchaResult info = UserInfoStore.getInstance(getApplicationContext()).userInfo;
        // Without a non-empty user id the screen closes instead of requesting records.
        if (info == null || info.userId == null || info.userId.length() < 1) {
            finish();
            return;
        }
        // Resetting to 0 makes a null response count as a page 1 failure in loadCallback, which
        // then shows the network error state.
        userLevel = 0;
        CacheTagCleaner.request(null, ApiConfig2.apiHost, new QianbaoLiushuiRequest(info.userId, 1, loadCallback));
    }

    @Override
    public void onLoadMoreRequested() {
        // Failures here mark only the footer and leave the list and userLevel as they were, so a
        // retry asks for the same page.
        if (!AppContext2.isNetworkAvailable()) {
            recordAdapter.loadMoreFail();
            return;
        }
        CaptchaResult info = UserInfoStore.getInstance(getApplicationContext()).userInfo;
        if (info == null || info.userId == null || info.userId.length() < 1) {
            recordAdapter.loadMoreFail();
            return;
        }
        // For example, once page 3 has loaded userLevel is 3 and this requests page 4.
        CacheTagCleaner.request(null, ApiConfig2.apiHost, new QianbaoLiushuiRequest(info.userId, userLevel + 1, loadCallback));
    }

    /**
     * Reruns the full page 1 load on the given activity, clearing its list once the response
     * arrives.
     */
    public static void reloadMoney(MyMoneyActivity myMoneyActivity) {
        myMoneyActivity.loadMoneyData();
    }
}
