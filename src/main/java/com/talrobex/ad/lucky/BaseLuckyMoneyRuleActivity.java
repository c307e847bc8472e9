/*
 * Shows a rules page from the "key_url" extra in a WebView built in code and added to the
 * fl_content container. The navigation bar gives a back button, and the hint view starts in
 * LOADING. Page events go to RuleWebViewClient and error retries to LuckyRuleClickListener, and
 * both get this activity.
 */
package com.talrobex.ad.lucky;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.talrobex.ad.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;

import unnamed.LuckyRuleClickListener;
import unnamed.NaviBarBackListener;
import unnamed.RuleWebViewClient;

public abstract class BaseLuckyMoneyRuleActivity extends BaseFrameActivity {
    public HintView hintView;
    public WebView webView;
    public String url;
    public boolean ready = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_money_rule);
        setSysBarColorRes(R.color.lucky_money_color);
        url = getIntent().getStringExtra("key_url");
        NaviBar naviBar = findViewById(R.id.naviBar);
        naviBar.setLeftBtnResource(com.power.sjsdzj1sdlja.R.drawable.bg_btn_back);
        naviBar.setListener(new NaviBarBackListener(this));
        FrameLayout fl = findViewById(R.id.fl_content);
        // Built from the application context, so the WebView holds no reference to this activity;
        // it must be added to the container by hand.
        webView = new WebView(getApplicationContext());
        fl.addView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebViewClient(new RuleWebViewClient(this));
        hintView = findViewById(R.id.hint);
        hintView.setErrorListener(new LuckyRuleClickListener(this));
        webView.loadUrl(url);
        // The hint shows LOADING with empty texts from the moment loading is requested.
        hintView.showState(HintView.HintState.LOADING, "", "");
    }


}
