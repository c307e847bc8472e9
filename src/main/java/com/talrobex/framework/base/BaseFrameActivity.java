/*
 * Common activity base. onCreate points the self-reference fields at the activity, copies
 * isFullScreen into fullScreen, and applies the window style from the overridable hooks before
 * onSafeCreate runs. Every setContentView overload reapplies that style, so fields changed by a
 * subclass take effect there. While isAdEnabled is true, the page view is put in a vertical
 * LinearLayout above a FrameLayout that becomes adContainer. The destroyed, mFlagDestroyed and
 * finished flags are set in finish and onDestroy and read through isActivityDestroyed.
 */
package com.talrobex.framework.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's activities. onCreate sets up the window from the hooks below and then calls
 * onSafeCreate, where subclasses set their content view. The content is wrapped so that a banner
 * container (adContainer) sits under it while ads are enabled for the page.
 */
public class BaseFrameActivity extends AppCompatActivity {
    /**
     * This activity itself; set in onCreate before onSafeCreate runs. The four fields hold the same
     * reference under the names different subclasses use.
     */
    public Context mContext;
    public Context context;
    public Activity activity;
    public Activity frameHost;

    /**
     * Set once onDestroy has run; mFlagDestroyed is the same flag under another name.
     */
    public boolean destroyed;
    public boolean mFlagDestroyed;
    /**
     * Set once finish() has been called or the activity was destroyed.
     */
    public boolean finished;
    /**
     * Hides the status bar. Starts as isFullScreen(); a subclass may change it before
     * setContentView, which applies it again.
     */
    public boolean fullScreen;
    /**
     * When false the content is laid out under a transparent status bar. Applied by
     * setContentView.
     */
    public boolean defaultStatusBar = true;
    /**
     * Bottom banner container under the content. Null when isAdEnabled() is false or no content
     * view has been set yet.
     */
    public ViewGroup adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        activity = this;
        frameHost = this;
        // Copied before applyWindowStyle, so the window flags are already set when onSafeCreate
        // calls setContentView.
        fullScreen = isFullScreen();
        applyWindowStyle();
        // Runs last, so subclasses can use mContext, activity and the other self references inside
        // it.
        onSafeCreate(savedInstanceState);
    }

    /**
     * Creation hook for subclasses. The default runs initData.
     */
    public void onSafeCreate(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    public void initData(Bundle savedInstanceState) {
    }

    public boolean isActivityDestroyed() {
        // The destroyed flag covers the time inside onDestroy, isFinishing covers a finish()
        // already called, and isDestroyed is the system's own state.
        return destroyed || isFinishing() || isDestroyed();
    }

    /**
     * Pages that return true may open before the user has accepted the privacy terms.
     */
    public boolean checkPrivacy() {
        return false;
    }

    public boolean shouldShowStatusBar() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    public boolean isAdEnabled() {
        return true;
    }

    /**
     * True asks for dark status bar icons (API 23 and later).
     */
    public boolean isStatusBarLight() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    /**
     * True lays the content out under a transparent status bar.
     */
    public boolean isFullScreenMode() {
        return false;
    }

    /**
     * Runs before the back key leaves the page. Returning true means the page handled it itself
     * and the default back action is skipped.
     */
    public boolean preBackExitPage() {
        return false;
    }

    /**
     * Back button of a title bar.
     */
    public void onBackButtonClick(View view) {
        // A title-bar back click follows the same rule as the back key: when preBackExitPage
        // returns true, onBackPressed is skipped.
        if (!preBackExitPage()) {
            onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press is offered to preBackExitPage; repeats from a held
        // key go to the default handling. Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && preBackExitPage()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the status bar to a color value.
     */
    public void setSysBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // A window with FLAG_TRANSLUCENT_STATUS ignores setStatusBarColor, and the colour is
            // only drawn with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. Below API 21 this method does
            // nothing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * Sets the status bar to a color resource.
     */
    public void setSysBarColorRes(int colorRes) {
        setSysBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Same as setSysBarColorRes.
     */
    public void setStatusBarColor(int colorRes) {
        setSysBarColorRes(colorRes);
    }

    public void exitFullScreen() {
        // Clears the hidden-status-bar state and applies it at once, with no new setContentView
        // needed.
        fullScreen = false;
        applyWindowStyle();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Without ads, the layout is set directly, with no wrapper, and adContainer stays null.
        if (!isAdEnabled()) {
            applyWindowStyle();
            adContainer = null;
            super.setContentView(layoutResID);
            return;
        }
        // Inflating against a throwaway FrameLayout, without attaching, keeps the layout's root
        // width and height from XML as layout params. The View overloads then read them; for
        // example, a match_parent root arrives with height MATCH_PARENT.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view built in code with no params is treated as filling the window in both directions.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setContentView(view, params);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        applyWindowStyle();
        if (!isAdEnabled()) {
            adContainer = null;
            super.setContentView(view, params);
            return;
        }
        // A full-height page takes what the banner leaves; any other height is kept as it is.
        boolean fill = params.height == ViewGroup.LayoutParams.MATCH_PARENT;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Example: a height of MATCH_PARENT becomes 0 with weight 1, so the page fills what the
        // banner leaves. A WRAP_CONTENT height stays WRAP_CONTENT with weight 0.
        root.addView(view, new LinearLayout.LayoutParams(params.width, fill ? 0 : params.height, fill ? 1f : 0f));
        FrameLayout banner = new FrameLayout(this);
        root.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer = banner;
        // The wrapper gets the page's original width and height, so a match_parent page still
        // fills the window.
        super.setContentView(root, new ViewGroup.LayoutParams(params.width, params.height));
    }

    /**
     * Applies fullScreen, shouldShowStatusBar, isFullScreenMode, defaultStatusBar and
     * isStatusBarLight to the window.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        // FLAG_FULLSCREEN hides the status bar; either the fullScreen field or shouldShowStatusBar
        // returning false sets it.
        if (fullScreen || !shouldShowStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        View decor = window.getDecorView();
        // Starts from the decor's current flags, so system UI bits this method does not touch are
        // kept.
        int flags = decor.getSystemUiVisibility();
        if (isFullScreenMode() || !defaultStatusBar) {
            // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE
            // keeps the reported insets steady while bars show and hide.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep light
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isStatusBarLight()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decor.setSystemUiVisibility(flags);
    }

    @Override
    public void finish() {
        // Set before super.finish(), so code that runs during finishing already sees it.
        finished = true;
        super.finish();
    }

    @Override
    public void onDestroy() {
        // All three flags are set before super.onDestroy(), so work triggered while the activity
        // tears down finds it destroyed.
        destroyed = true;
        mFlagDestroyed = true;
        finished = true;
        super.onDestroy();
    }
}
