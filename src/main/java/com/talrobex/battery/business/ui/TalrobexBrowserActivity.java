/*
 * Shows the web page named in the launching intent inside a WebView, with a title bar, a back
 * control and a hint view for the loading and network-error states. onSafeCreate reads the extras,
 * configures the view and its clients, starts the load and posts a 10-second timeout that
 * onDestroy cancels. Files the page offers go to the system DownloadManager, and the
 * storage-permission callbacks retry the stored downloadUrl and mimeType once the permission is
 * held. A script bridge named ldsjscall hands out the token and device id only while the shown
 * page has the same scheme and authority as the starting URL.
 */
package com.talrobex.battery.business.ui;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.power.sjsdzj1sdlja.R;

import java.io.File;

import unnamed.AdItemInfo;
import unnamed.AppContext2;
import unnamed.AppDownloadTask;
import unnamed.BackClickListener;
import unnamed.BrowserBackClickListener;
import unnamed.CommonUtils;
import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.PermissionDialog;
import unnamed.ProgressListener;
import unnamed.RetryClickListener;
import unnamed.StringUtils;
import unnamed.WebDownloadListener;
import unnamed.WebViewClientImpl;

public class TalrobexBrowserActivity extends BaseFrameActivity {
    public TextView titleView;
    public ImageView backIcon;
    public TextView backText;
    public HintView hintView;
    public PermissionDialog permissionDialog;
    /**
     * Ad item that startApkDownload hands to ApkDownloadMgr; while it is null, that method does
     * nothing.
     */
    public AdItemInfo pendingDownload;
    /**
     * Kept together with mimeType so the permission callbacks can call downloadFile again after
     * the user grants storage access.
     */
    public String downloadUrl;
    public String title = null;
    public String mimeType;
    public String url = "";
    public String token = "";
    /** The page now loading or shown, set by the web view client as each page starts. */
    public volatile String pageUrl = "";
    public boolean loadFailed = false;
    public boolean timedOut = false;
    public boolean pageReady = false;
    public WebView webView;
    public AppDownloadTask popupWindow;

    /**
     * Static entry that forwards to downloadFile, so code holding only the activity can start a
     * system download.
     */
    public static void requestDownload(TalrobexBrowserActivity activity, String url, String mimeType) {
        activity.downloadFile(url, mimeType);
    }

    /**
     * Only ARG_URL is set, so the title, token and back extras read in onSafeCreate come back as
     * null or false.
     */
    public static Intent newIntent(String url) {
        Intent localIntent = new Intent(AppContext2.application, TalrobexBrowserActivity.class);
        localIntent.putExtra("ARG_URL", url);
        return localIntent;
    }

    public final void downloadFile(String url, String mimetype) {
        // A null or empty URL is ignored silently, with no toast.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The saved name is the last segment of the URL path, and the query is not part of it:
            // a path of /files/app.apk saves as app.apk.
            String filename = new File(uri.getPath()).getName();
            request.setMimeType(mimetype);
            // 在本地公共下载目录创建文件夹，并设置下载好的文件名称
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
            downloadManager.enqueue(request);
            // The toast shows as soon as the request is queued, before any data arrives.
            AppContext2.showToastById(R.string.start_download_recommend_app);
        }
    }

    public static void startApkDownload(TalrobexBrowserActivity activity) {
        AdItemInfo pendingDownload = activity.pendingDownload;
        if (pendingDownload != null) {
            // Storage is checked first, so a full device gets a toast instead of a started
            // download.
            if (pendingDownload.isStorageInsufficient()) {
                AppContext2.showToastById(R.string.app_download_not_enough_storage);
            } else {
                ApkDownloadMgr.getInstance().download(activity.pendingDownload, true);
                AppContext2.showToastById(R.string.start_download_recommend_app);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10029 is the request code shared with PermissionDialog. The permission itself is checked
        // again rather than trusting resultCode, because the user may come back without granting
        // it.
        if (requestCode == 10029
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            downloadFile(downloadUrl, mimeType);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history, and it leaves the activity only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The timeout is removed before the view is destroyed, so it cannot later run against
            // a destroyed WebView.
            MainThread2.handler.removeCallbacks(timeoutRunnable);
            webView.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults is never read; the permission is checked directly instead. While it is
        // still refused, one dialog is created on first need and reused, with its message set
        // again each time.
        if (requestCode == 10029) {
            if (!CommonUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (permissionDialog == null) {
                    permissionDialog = new PermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10029);
                }
                permissionDialog.messageView.setText(getString(R.string.use_stroage_for_download));
                permissionDialog.show();
            } else {
                downloadFile(downloadUrl, mimeType);
            }
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        this.backText = findViewById(R.id.tv_close);
        this.backIcon = findViewById(R.id.iv_back);
        this.titleView = findViewById(R.id.tv_caption);
        this.hintView = findViewById(R.id.hint);
        Intent intent = getIntent();
        this.url = intent.getStringExtra("ARG_URL");
        this.title = intent.getStringExtra("ARG_TITLE");
        this.token = intent.getStringExtra("ARG_TOKEN");
        titleView.setText(title);
        intent.getBooleanExtra("SHOW_PROGRESSBAR", false);
        this.webView = findViewById(R.id.webview);
        // DOM storage, databases and JavaScript are enabled; wide viewport together with overview
        // mode fits wide pages to the screen width.
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        this.webView.requestFocus(View.FOCUS_DOWN);
        // Mode 2 is the platform's mixed-content compatibility mode, which lets some insecure
        // subresources load on secure pages.
        this.webView.getSettings().setMixedContentMode(2);
        // These built-in interface names are removed so that page script cannot reach objects
        // under them.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.setDownloadListener(new WebDownloadListener(this));
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClientImpl(this));
        this.popupWindow = new AppDownloadTask(this);
        this.popupWindow.callback = new ProgressListener(this);
        String backText = getIntent().getStringExtra("key_back_name");
        if (backText != null && !backText.isEmpty()) {
            this.backText.setText(backText);
        }
        // With key_back_event set, the text control is hidden but keeps its layout space, and the
        // arrow icon takes the click instead.
        if (getIntent().getBooleanExtra("key_back_event", false)) {
            this.backText.setVisibility(View.INVISIBLE);
            this.backIcon.setVisibility(View.VISIBLE);
            this.backIcon.setOnClickListener(new BrowserBackClickListener(this));
        } else {
            this.backText.setOnClickListener(new BackClickListener(this));
        }
        this.hintView.setErrorListener(new RetryClickListener(this));
        HintView hintView = this.hintView;
        HintView.HintState hintState = HintView.HintState.LOADING;
        hintView.showState(hintState, "", "");
        this.webView.loadUrl(this.url);
        // timeoutRunnable runs 10000 ms later on the main handler unless it is removed first, as
        // onDestroy does.
        MainThread2.handler.postDelayed(this.timeoutRunnable, 10000L);
        // Methods marked @JavascriptInterface become callable from page script under ldsjscall.
        // The WebView finds them on the object's runtime class, so the empty JsBridge interface
        // needs no members.
        this.webView.addJavascriptInterface(this.jsBridge, "ldsjscall");
    }

    public Runnable timeoutRunnable = new Runnable() {
        public void run() {
            // The flag is set before the view calls, so it stays set even if they throw; a
            // destroyed view lands in the catch and is only logged.
            timedOut = true;
            try {
                webView.stopLoading();
                hintView.setVisibility(View.VISIBLE);
                titleView.setText("");
                hintView.showState(HintView.HintState.NETWORK_ERROR,
                        getString(R.string.network_loading_error),
                        getString(R.string.re_load));
            } catch (Throwable ignore) {
                Logger.logError("browserAlger", "stopLoading after destroyedview");
            }
        }
    };
    public JsBridge jsBridge = new JsBridge() {
        @JavascriptInterface
        public String getUID() {
            return "";
        }

        @JavascriptInterface
        public String getToken() {
            // The token and device id go only to pages on the starting scheme and authority; every
            // other page gets an empty string.
            return isOwnPage() ? token : "";
        }

        @JavascriptInterface
        public String getUDID() {
            return isOwnPage() ? AppContext2.helper.getUdid() : "";
        }

        @JavascriptInterface
        public void log(String msg) {
            Logger.logInfo("JsBridge", StringUtils.concat("==1==JsBridge:call-->", msg));
        }

        @JavascriptInterface
        public void loginAccountCenter() {
        }

        @JavascriptInterface
        public String getUserInfo() {
            return "";
        }

        @JavascriptInterface
        public int getVerCode() {
            // The version code is returned to any page, with no origin check.
            return AppContext2.appConfig.versionCode;
        }
    };

    /** True while the page shown has the scheme, host and port of the page this browser was opened with. */
    public boolean isOwnPage() {
        // This is called from the bridge methods, which run on a WebView background thread;
        // pageUrl is volatile, so the latest value is seen. A URL lacking a scheme or authority
        // yields null for that part, and two nulls count as equal under TextUtils.equals.
        Uri page = Uri.parse(pageUrl);
        Uri own = Uri.parse(url);
        return TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority());
    }

    @Override
    public boolean checkPrivacy() {
        return true;
    }

    public interface JsBridge {
    }
}
