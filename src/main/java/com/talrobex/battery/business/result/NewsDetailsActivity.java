/*
 * Shows one web page in a CustomWebView. createIntent packs the URL under ARG_URL, and
 * onSafeCreate reads it back, attaches a close listener and loads it into the WebView held by the
 * wrapper. Back walks the page history before leaving, and onDestroy destroys that WebView. Both
 * onKeyDown and onDestroy reach the WebView through the wrapper's webView field.
 */
package com.talrobex.battery.business.result;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.talrobex.battery.business.result.view.CustomWebView;
import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.NewsBackListener;
import unnamed.NewsWebViewListener;

public class NewsDetailsActivity extends BaseFrameActivity {

    public TextView titleText;
    public CustomWebView webView;
    public String url;//新闻地址


    public static Intent createIntent(String url) {
        Intent intent = new Intent(AppContext2.context, NewsDetailsActivity.class);
        intent.putExtra("ARG_URL", url);
        return intent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The inner WebView is destroyed after super.onDestroy(); the null check covers an
            // activity closed before onSafeCreate bound the view.
            webView.webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page's own history while there is any and consumes the key; only
        // with no history left does it reach the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.webView.canGoBack()) {
            webView.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // The URL comes only from the ARG_URL extra that createIntent sets.
        url = getIntent().getStringExtra("ARG_URL");
        webView = findViewById(R.id.wb_news_details);
        findViewById(R.id.tv_close).setOnClickListener(new NewsBackListener(this));
        titleText = findViewById(R.id.tv_caption);
        webView.setListener(new NewsWebViewListener(this));
        webView.webView.loadUrl(url);
    }

}
