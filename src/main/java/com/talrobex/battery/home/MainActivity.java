/*
 * Runs the app's main screen: a ViewPager of tab pages (home, optional video, toolbox, settings)
 * driven by a group of tab selectors, plus battery status, exit and tab-switch ads, a share dialog
 * and the splash-ad zoom-out. onSafeCreate builds the views and fragments, registers receivers and
 * observers, starts the exit-ad load and the charge monitor, then picks the tab named by the
 * intent. Charge event 18 from the monitor posts a delayed message to MainHandler, which calls
 * refreshBatteryInfo to update HomeFragment and the background. onResume and onPause flip
 * isResumed, which decides whether a share broadcast shows its dialog at once or defers it to the
 * next resume. onDestroy undoes the registrations made in onSafeCreate.
 */
package com.talrobex.battery.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talrobex.ad.eye.GDTSplashZoomOutLayout;
import com.talrobex.battery.application.BatteryApplication;
import com.talrobex.battery.business.ad.TabSwitchAdManager;
import com.talrobex.battery.home.page.HomeFragment;
import com.talrobex.battery.home.page.HotVideoFragment;
import com.talrobex.battery.home.page.SettingsFragment;
import com.talrobex.battery.home.page.ToolBoxFragment;
import com.talrobex.battery.home.view.MainTabSelector;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.watchdog.permission.ui.AbsOneKeyPermissionActivity;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;
import com.talrobex.newbattery.pctrl.monitor.Carrier;
import com.power.sjsdzj1sdlja.R;
import com.qq.e.ads.splash.SplashAD;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AdResult;
import unnamed.AdItem2;
import unnamed.AdBridgeHolder;
import unnamed.AdConstants;
import unnamed.AppConfigHolder;
import unnamed.AppContext2;
import unnamed.AppOpsUtils;
import unnamed.AppStateHolder;
import unnamed.ActivityTracker;
import unnamed.BackPressAdCallback;
import unnamed.ChargeListener;
import unnamed.ChargeStateMonitor;
import unnamed.ClickGuard;
import unnamed.CommonUtils;
import unnamed.CompatUtils;
import unnamed.CrashHandler;
import unnamed.CrashReportTask;
import unnamed.EventBus;
import unnamed.ExitAdCallback;
import unnamed.FullScreenAdWrapper;
import unnamed.FullScreenExitAdCallback;
import unnamed.GdtSplashZoomCallback;
import unnamed.GdtZoomEndListener;
import unnamed.HomePopCallback;
import unnamed.InterstitialAdHolder;
import unnamed.LoadRequest;
import unnamed.Logger;
import unnamed.LockScreenManager;
import unnamed.MainActivityListener;
import unnamed.MainNoticeObserver;
import unnamed.MainThread2;
import unnamed.PermissionDialog3;
import unnamed.PermissionDialogCallback;
import unnamed.PermissionHelper2;
import unnamed.PopupAdController;
import unnamed.RotateAnimatorListener;
import unnamed.ScreenLockRouter;
import unnamed.ShareConfigProvider;
import unnamed.ShareDialog;
import unnamed.SpHelper;
import unnamed.SplashAdRouter;
import unnamed.SplashAdRouterAlt;
import unnamed.SplashClickEyeListener;
import unnamed.StatisticsUploader;
import unnamed.TabAdCallback;
import unnamed.TabGroupManager;
import unnamed.ZoomOutAnimCallback;
import unnamed.ZoomOutEndListener;
import unnamed.BatteryScoreManager;

/**
 * Tab selections arrive through onTabSelected and clicks through onClick (only the permission
 * button is handled). onStateChanged receives charge-monitor events; the two carrier callbacks are
 * left empty.
 */
public class MainActivity extends BaseFrameActivity
	implements TabGroupManager.OnTabSelectedListener, View.OnClickListener,
	ChargeListener.StateListener, ChargeListener.CarrierListener {
	/**
	 * Static so it can be read without an instance; onPause sets it true and onDestroy sets it
	 * false.
	 */
	public static boolean isPaused;
	/**
	 * Order is the pager order: home, video (only when hasVideoTab), toolbox, settings.
	 * HomePagerAdapter reads this list directly, so the page indexes used in onTabSelected and
	 * selectInitialTab must follow it.
	 */
	public final List<Fragment> fragments = new ArrayList<>(4);
	public MainTabSelector homeTab;
	public MainTabSelector videoTab;
	public MainTabSelector toolboxTab;
	public MainTabSelector settingTab;
	public ViewPager viewPager;
	public ImageButton permissionWarnButton;
	public HomeFragment homeFragment;
	/**
	 * Holds the ChargeStateMonitor built in onSafeCreate; onDestroy casts it back to reach the
	 * monitor's receivers and observers.
	 */
	public ChargeListener iBatteryChargeListen = null;
	public MainHandler mainHandler;
	public ValueAnimator rotateAnimator;
	public TabSwitchAdManager tabAdManager;
	public AdBridgeHolder exitMainPageAdManager;
	/**
	 * Set true in onSafeCreate before any layout work; when false, the video fragment is left out
	 * and the toolbox and settings pages move down one index.
	 */
	public boolean hasVideoTab;
	/**
	 * The exit ad offered at the last back press, kept so onDestroy can release it.
	 */
	public AdItem2 pendingExitAd;
	/**
	 * True between onResume and onPause; the share broadcast checks it to choose between showing
	 * now and setting pendingShareDialog.
	 */
	public boolean isResumed = false;
	public boolean pendingShareDialog = false;
	public ViewStub exitMainPageStub;
	/**
	 * Container built by the splash zoom-out in onSafeCreate; the first onPause detaches it and
	 * sets it to null.
	 */
	public ViewGroup zoomOutLayout;
	public ImageView adIconView;
	public View barAppNameLayout;
	public View navigationContainer;
	public String selectedTab;
	/**
	 * Registered in onSafeCreate for the same three actions it tests here, and unregistered in
	 * onDestroy.
	 */
	public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		@SuppressLint("WrongConstant")
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.isEmpty(action)) {
				return;
			}
			// The dialog is only shown while the screen is in front; otherwise the flag makes
			// onResume show it.
			if ("com.talrobex.cooling.downloaded".equals(action)) {
				if (isResumed) {
					showShareDialog();
				} else {
					pendingShareDialog = true;
				}
			} else if ("task_to_back_action".equals(action)) {
				// Any exception is printed and ignored so the receiver call returns normally.
				try {
					moveTaskToBack(true);
					moveTaskToBack(true);
					moveTaskToBack(true);
					moveTaskToBack(true);
					Logger.log("general_ad", "moveTaskToBack  尝试退到后台");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ((AppContext2.application + "open_charge_pop_activity_action").equals(action)) {
				Logger.log("BatteryTAG", "主界面 尝试开启ChargePopActivity");
				Intent intent1 = ScreenLockRouter.buildIntent(AppContext2.application, AdConstants.chargePopActivity);
				// A null intent from the router means there is no screen to open, so nothing is
				// started.
				if (intent1 == null) {
					return;
				}
				// These flags launch the screen in a new, separate task.
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent1.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(intent1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	/**
	 * Time of the last back press that showed the quit hint; a second press within 2000 ms of it
	 * exits.
	 */
	public long lastBackPressTime;

	/**
	 * Uses the application context, so it can be called without an activity.
	 */
	public static Intent createIntent() {
		return new Intent(AppContext2.application, MainActivity.class);
	}

	/**
	 * Called by MainHandler.handleMessage once it has checked the activity is still alive.
	 */
	public static void refreshBatteryInfoFrom(MainActivity activity) {
		activity.refreshBatteryInfo();
	}

	/**
	 * The index is read by selectInitialTab in four-tab order: 0 home, 1 video, 2 toolbox, 3
	 * settings.
	 */
	public static Intent createTabIntent(int tabIndex) {
		Intent intent = createIntent();
		intent.putExtra("cur_tab_index", tabIndex);
		return intent;
	}

	/**
	 * A missing extra gives -1 and an index outside the fragment list is ignored. Example: index 2
	 * with the video tab clicks toolbox; without it, 2 becomes 1, which also clicks toolbox. The
	 * selector click is what moves the pager, not a direct setCurrentItem.
	 */
	public final void selectInitialTab() {
		int tab = getIntent().getIntExtra("cur_tab_index", -1);
		if (tab >= 0 && tab < fragments.size()) {
			// Without the video tab every later tab moves one index down
			if (tab > 0 && !hasVideoTab) {
				tab--;
			}
			switch (tab) {
				case 0:
					homeTab.performClick();
					break;
				case 1:
					if (hasVideoTab) {
						videoTab.performClick();
					} else {
						toolboxTab.performClick();
					}
					break;
				case 2:
					if (hasVideoTab) {
						toolboxTab.performClick();
					} else {
						settingTab.performClick();
					}
					break;
				case 3:
					settingTab.performClick();
					break;
			}
		}
	}

	/**
	 * Finishes every activity the tracker knows, then this one, and drops the shared dialog so it
	 * no longer refers to this activity.
	 */
	public void exitApp() {
		ActivityTracker.getInstance().finishAllActivities();
		finish();
		ShareDialog.instance = null;
	}

	/**
	 * Cancels notification 10001 first, then shows the share dialog only if share info exists, its
	 * code differs from the stored ignore code, and it is valid and enabled. A single static
	 * ShareDialog is reused across calls.
	 */
	public final void showShareDialog() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(10001);
		LoadRequest shareInfo = ShareConfigProvider.getShareInfo();
		if (shareInfo == null) {
			return;
		}
		// The stored code defaults to an empty string; when it equals the current config code, the
		// dialog is not shown.
		String controlCode = SpHelper.getString("share_igorn_code", "");
		if (controlCode.equals(shareInfo.code)) {
			return;
		}
		if (shareInfo.isValid() && shareInfo.enabled) {
			if (ShareDialog.instance == null) {
				ShareDialog.instance = new ShareDialog(this, shareInfo);
			}
			ShareDialog.instance.show();
		}
	}

	/**
	 * Records the notification-bar statistic when the intent came from the permanent push; called
	 * on create and again for each new intent.
	 */
	public final void handlePermanentPushIntent() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra("is_form_permanent_push", false)) {
			StatisticsUploader.getInstance().recordEvent("nm_bar", "icon");
		}
	}

	/**
	 * A score of 70 or more picks the safe background and status, anything lower the warning ones;
	 * example: 70 is safe, 69 is warning. Nothing changes, the background included, until
	 * homeFragment is attached.
	 */
	public final void updateHomeBackground() {
		int score = BatteryScoreManager.getInstance().getScore();
		if (score >= 70) {
			if (homeFragment != null && homeFragment.isAdded()) {
				navigationContainer.setBackgroundResource(R.drawable.bg_home_safe);
				homeFragment.showSafeStatus();
			}
		} else {
			if (homeFragment != null && homeFragment.isAdded()) {
				navigationContainer.setBackgroundResource(R.drawable.bg_home_warning);
				homeFragment.showHighPowerStatus();
			}
		}
	}

	/**
	 * A missing reading or a level of 0 is replaced by the default battery info before the
	 * fragment is updated. The background is refreshed afterwards, because it depends on the same
	 * score.
	 */
	public final void refreshBatteryInfo() {
		BatteryInfo batteryInfo = AppOpsUtils.getBatteryInfo();
		int score = BatteryScoreManager.getInstance().getScore();
		long time = AppOpsUtils.getRemainingMinutes();
		if (batteryInfo == null || batteryInfo.level == 0) {
			batteryInfo = AppOpsUtils.getDefaultBatteryInfo();
		}
		if (homeFragment != null && homeFragment.isAdded()) {
			homeFragment.updateBatteryStatus(batteryInfo, score, time);
		}
		updateHomeBackground();
	}

	@Override
	public void onStateChanged(int event, Carrier carrier) {
		if (event == 18) {
			mainHandler.removeMessages(1);
			Message msg = mainHandler.obtainMessage();
			msg.what = 1;
			mainHandler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 205 triggers a battery refresh.
		if (resultCode == RESULT_OK && requestCode == 205) {
			refreshBatteryInfo();
		}
	}

	/**
	 * On the first back press the permission dialog can appear, and only if permissions are
	 * missing, it has not been shown before and the timestamp is non-zero. The flag is stored as
	 * true on every path, so the dialog appears at most once.
	 */
	@Override
	public void onBackPressed() {
		StatisticsUploader.getInstance().recordEvent("quit", "back");
		if (!AppOpsUtils.isAllPermissionGranted() && !SpHelper.getBoolean("permission_dialog_showed", false, "app")
			&& CompatUtils.getTimestamp() != 0L) {
			SpHelper.putBoolean("permission_dialog_showed", true, "app");
			PermissionDialog3 permissionDialog = new PermissionDialog3(this, new PermissionDialogCallback(this));
			permissionDialog.show();
			return;
		}
		SpHelper.putBoolean("permission_dialog_showed", true, "app");
		// onSafeCreate sets adData to null, and the ad type decides the path: an interstitial or
		// full-screen ad is shown with its exit callback, and anything else falls back to the
		// double-press rule.
		AdItem2 exitAdWrapper = exitMainPageAdManager.adData;
		pendingExitAd = exitAdWrapper;
		if (exitAdWrapper instanceof InterstitialAdHolder) {
			InterstitialAdHolder adWrapper = (InterstitialAdHolder) exitAdWrapper;
			adWrapper.listener = new BackPressAdCallback(this);
			adWrapper.show(this);
		} else if (exitAdWrapper instanceof FullScreenAdWrapper) {
			FullScreenAdWrapper fullScreenAd = (FullScreenAdWrapper) exitAdWrapper;
			fullScreenAd.adListener = new FullScreenExitAdCallback(this);
			fullScreenAd.show(this);
		} else {
			// Example: a press at 10000 ms shows the hint; a press at 11500 (1500 ms later) exits,
			// while a press at 12500 (2500 ms later) shows the hint again and resets the time.
			long now = System.currentTimeMillis();
			if (now - lastBackPressTime < 2000) {
				exitApp();
			} else {
				lastBackPressTime = now;
				AppContext2.showToastById(R.string.quithint);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// ClickGuard drops clicks that come too fast, so a double tap does not open the permission
		// screen twice.
		if (ClickGuard.isFastClick()) {
			return;
		}
		int i = view.getId();// 当前点击组件ID
		if (i == R.id.ib_permission_warn) {
			StatisticsUploader.getInstance().recordEvent("home", "permission");
			AbsOneKeyPermissionActivity.startOkpActivity(this, "src_icon");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isPaused = false;
		if (iBatteryChargeListen != null) {
			ChargeStateMonitor monitor = (ChargeStateMonitor) iBatteryChargeListen;
			monitor.context.unregisterReceiver(monitor.batteryReceiver);
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.brightnessObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.brightnessModeObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.screenTimeoutObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.wifiObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.bluetoothObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.mobileDataObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.locationObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.airplaneModeObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.autoRotateObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.autoSyncObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				monitor.contentResolver.unregisterContentObserver(monitor.hapticFeedbackObserver);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Removing these queued messages and the callback stops the monitor's handler from
			// acting after the activity is gone.
			monitor.handler.removeMessages(9);
			monitor.handler.removeMessages(7);
			monitor.callback = null;
		}
		// Releases the exit ad taken at the last back press, if one was taken.
		if (pendingExitAd != null) {
			pendingExitAd.release();
		}
		// Matches the addObserver call made in onSafeCreate.
		if (tabAdManager != null) {
			getLifecycle().removeObserver(tabAdManager);
		}
		// Pairs with the registrations in onSafeCreate.
		unregisterReceiver(actionReceiver);
		EventBus.unregister(this);
		// Clears the static dialog so it does not keep a dialog built on this activity.
		ShareDialog.instance = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		selectInitialTab();
		handlePermanentPushIntent();
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		isPaused = true;
		if (zoomOutLayout != null) {
			CommonUtils.removeFromParent(zoomOutLayout);
			zoomOutLayout = null;
		}
		PermissionHelper2.Holder.INSTANCE.ad = null;
		SplashAdRouter splashAdRouter = SplashAdRouter.getInstance();
		splashAdRouter.splashAd = null;
		splashAdRouter.splashView = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;
		if (AppOpsUtils.isAllPermissionGranted()) {
            permissionWarnButton.setVisibility(View.GONE);
			if (rotateAnimator != null) {
				rotateAnimator.cancel();
			}
		} else {
            permissionWarnButton.setVisibility(View.VISIBLE);
			if (rotateAnimator == null) {
				rotateAnimator = ObjectAnimator.ofFloat(permissionWarnButton, View.ROTATION, 0f, 10f, -10f, 10f, -10f, 10f, -10f, 0f);
				rotateAnimator.setDuration(500);
				rotateAnimator.setInterpolator(new LinearInterpolator());
				rotateAnimator.setStartDelay(2000);
				rotateAnimator.addListener(new RotateAnimatorListener(this));
				rotateAnimator.start();
			}
		}
		// Recomputed on every resume because the battery score can change while the screen is
		// hidden.
		updateHomeBackground();
		// Shows a share dialog deferred by the broadcast receiver, then clears the flag so it
		// appears once.
		if (pendingShareDialog) {
			showShareDialog();
			pendingShareDialog = false;
		}
	}

	@Override
	public void onSafeCreate(Bundle savedInstanceState) {
		super.onSafeCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 23) {
			if (Build.VERSION.SDK_INT >= 24) {
				try {
					Field field = Class.forName("com.android.internal.policy.DecorView").getDeclaredField("mSemiTransparentStatusBarColor");
					field.setAccessible(true);
					field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);
				} catch (Exception e) {
				}
			}
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		setContentView(R.layout.activity_main);
		BatteryApplication.onMainPageCreated();
		// Must be set before the tab group and fragment list are built, since both branch on it.
		hasVideoTab = true;
		handlePermanentPushIntent();
		barAppNameLayout = findViewById(R.id.ll_home_app_name);
		viewPager = findViewById(R.id.tab_view_pager);
		exitMainPageStub = findViewById(R.id.view_stub_home_exit_ad);
        permissionWarnButton = findViewById(R.id.ib_permission_warn);
        navigationContainer = findViewById(R.id.cl_home_bg);
        permissionWarnButton.setOnClickListener(this);
		homeTab = findViewById(R.id.selector_home);
		videoTab = findViewById(R.id.selector_video);
		toolboxTab = findViewById(R.id.selector_toolbox);
		settingTab = findViewById(R.id.selector_setting);
		selectedTab = "home";
		// The video selector joins the group only when its page exists. Setting the listener
		// routes every selection to onTabSelected.
		TabGroupManager tabGroupManager = new TabGroupManager();
		if (hasVideoTab) {
			videoTab.setGroup("video", tabGroupManager);
		} else {
			videoTab.setVisibility(View.GONE);
		}
		homeTab.setGroup("home", tabGroupManager);
		toolboxTab.setGroup("toolbox", tabGroupManager);
		settingTab.setGroup("setting", tabGroupManager);
		tabGroupManager.listener = this;
		// A fresh pager reports item 0, so the home styling (transparent bar) is applied at start.
		int initialItem = viewPager.getCurrentItem();
		if (initialItem == 0) {
			int color = getResources().getColor(R.color.transparent);
			barAppNameLayout.setBackgroundColor(color);
			AppContext2.setTransparentStatusBar(this, color);
		}
		// Pads the app-name bar 15 dp on the left and 5 dp on the right, and by the system
		// status-bar height on top, so its content sits below the translucent status bar.
		Resources system = Resources.getSystem();
		barAppNameLayout.setPadding(AppContext2.dpToPxWithContext(this, 15),
			system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")),
			AppContext2.dpToPxWithContext(this, 5), 0);
		homeFragment = HomeFragment.newInstance();
		Fragment toolboxFragment = ToolBoxFragment.newInstance();
		Fragment settingsFragment = SettingsFragment.newInstance();
		fragments.add(homeFragment);
		if (hasVideoTab) {
			Fragment hotVideoFragment = HotVideoFragment.newInstance();
			fragments.add(hotVideoFragment);
		}
		fragments.add(toolboxFragment);
		fragments.add(settingsFragment);
		HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
		// A limit of 3 keeps the current page and three neighbours, so all four pages stay
		// created.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		// With SHOULD_ZOOM_OUT, the splash ad view carried over from the splash screen is shrunk
		// into a small floating window: type 1 uses SplashAdRouter and type 2 uses
		// SplashAdRouterAlt.
		boolean shouldZoomOut = getIntent().getBooleanExtra("SHOULD_ZOOM_OUT", false);
		if (shouldZoomOut) {
			PermissionHelper2 zoomOutManager = PermissionHelper2.Holder.INSTANCE;
			ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
			ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
			MainActivityListener listener = new MainActivityListener(this);
			AdResult adHolder = zoomOutManager.ad;
			FrameLayout containerLayout = null;
			if (adHolder != null) {
				int zoomOutType = adHolder.type;
				if (zoomOutType == 1) {
					SplashAdRouter adRouter = SplashAdRouter.getInstance();
					if (adRouter.supportSplashClickEye) {
						TTSplashAd splashAd = adRouter.splashAd;
						ZoomOutAnimCallback endListener = new ZoomOutAnimCallback(zoomOutManager, splashAd);
						if (decorView != null && contentView != null && adRouter.splashAd != null && adRouter.splashView != null) {
							int[] offsetLocation = new int[2];
							adRouter.splashView.getLocationOnScreen(offsetLocation);
							Context context = contentView.getContext();
							int splashWidth = adRouter.splashView.getWidth();
							int splashHeight = adRouter.splashView.getHeight();
							int containerWidth = decorView.getWidth();
							int containerHeight = decorView.getHeight();
							// Decor sizes are 0 before the first layout, so the sizes the router
							// recorded earlier are used instead.
							if (containerWidth == 0) {
								containerWidth = adRouter.decorWidth;
							}
							if (containerHeight == 0) {
								containerHeight = adRouter.decorHeight;
							}
							// Pivot 0,0 makes x and y the target top-left corner. Example: a
							// 1080×1920 view and a 300×533 target give scale ≈0.278×0.278. With
							// zoomOutPos 1 and margin 30, x = 1080−30−300 = 750; with bottom
							// margin 100, y = 1920−100−533 = 1287.
							int targetWidth = adRouter.zoomOutWidth;
							float scaleX = (float) targetWidth / splashWidth;
							float scaleY = (float) adRouter.zoomOutHeight / splashHeight;
							float translationX = adRouter.zoomOutPos == 0 ? adRouter.zoomOutMargin : containerWidth - adRouter.zoomOutMargin - targetWidth;
							float translationY = containerHeight - adRouter.zoomOutMarginBottom - adRouter.zoomOutHeight;
							View animatedView = adRouter.splashView;
							// The view is moved from its old parent into the decor view at its
							// original size, so it animates above this screen's content.
							CommonUtils.removeFromParent(adRouter.splashView);
							decorView.addView(animatedView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
							containerLayout = new FrameLayout(context);
							animatedView.setPivotX(0.0F);
							animatedView.setPivotY(0.0F);
							final View finalAnimatedView = animatedView;
							final FrameLayout finalCloseLayout = containerLayout;
							final float finalTranslationY = translationY;
							final int[] finalOffsetLocation = offsetLocation;
							final ViewGroup finalContentView = contentView;
							final float finalTranslationX = translationX;
							finalAnimatedView.animate()
								.scaleX(scaleX)
								.scaleY(scaleY)
								.x(finalTranslationX)
								.y(finalTranslationY)
								.setInterpolator(new OvershootInterpolator(0.0F))
								.setDuration(adRouter.zoomOutAnimationTime)
								.setListener(new ZoomOutEndListener(adRouter, endListener, finalAnimatedView, finalContentView, finalTranslationX, finalOffsetLocation, finalTranslationY, finalCloseLayout));
						}
						// Turns off the activity transition animation.
						overridePendingTransition(0, 0);
						if (splashAd != null) {
							splashAd.setSplashClickEyeListener(new SplashClickEyeListener(zoomOutManager, listener));
						}
					} else {
						// Without click-eye support the router's references are dropped and no
						// zoom-out happens.
						adRouter.splashAd = null;
						adRouter.splashView = null;
					}
				} else if (zoomOutType == 2) {
					SplashAdRouterAlt gdtHolder = SplashAdRouterAlt.Holder.INSTANCE;
					SplashAD splashAD = gdtHolder.splashAd;
					GdtSplashZoomCallback animationEndListener = new GdtSplashZoomCallback(zoomOutManager, splashAD);
					Log.d("GDTSplashZoomOutManager", "zoomOut startZoomOut activity");
					if (decorView != null && contentView != null) {
						if (gdtHolder.splashAd == null || gdtHolder.splashView == null) {
							Log.d("GDTSplashZoomOutManager", "zoomOut splashAD or splashView is null");
						} else {
							int[] containerLocation = new int[2];
							decorView.getLocationOnScreen(containerLocation);
							// The difference between the splash view's recorded screen location
							// and the decor's location places the view where it was on the
							// previous screen.
							int offsetX = gdtHolder.splashScreenLocation[0] - containerLocation[0];
							int offsetY = gdtHolder.splashScreenLocation[1] - containerLocation[1];
							View splashView = gdtHolder.splashView;
							CommonUtils.removeFromParent(gdtHolder.splashView);
							FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(gdtHolder.originSplashWidth, gdtHolder.originSplashHeight);
							decorView.addView(splashView, containerParams);
							splashView.setX((float) offsetX);
							splashView.setY((float) offsetY);
							// Clearing the holder once the view has been moved here keeps it from
							// being used a second time.
							gdtHolder.splashAd = null;
							gdtHolder.splashView = null;
							if (splashView != null) {
								Context context = contentView.getContext();
								int[] splashLocation = new int[2];
								splashView.getLocationOnScreen(splashLocation);
								int splashWidth = splashView.getWidth();
								int splashHeight = splashView.getHeight();
								int containerWidth = decorView.getWidth();
								int containerHeight = decorView.getHeight();
								if (containerWidth == 0) {
									containerWidth = gdtHolder.decorWidth;
								}
								if (containerHeight == 0) {
									containerHeight = gdtHolder.decorHeight;
								}
								int targetWidth = gdtHolder.zoomOutWidth;
								float scaleX = (float) targetWidth / splashWidth;
								// Same scale and corner arithmetic as the type 1 branch, using the
								// values from the alternate router.
								float scaleY = (float) gdtHolder.zoomOutHeight / splashHeight;
								float translationX = gdtHolder.zoomOutPos == 0 ? gdtHolder.zoomOutMargin : containerWidth - gdtHolder.zoomOutMargin - targetWidth;
								float translationY = containerHeight - gdtHolder.zoomOutMarginBottom - gdtHolder.zoomOutHeight;
								Log.d("GDTSplashZoomOutManager", "zoomOut animationContainerWidth:" + containerWidth + " animationContainerHeight:" + containerHeight);
								Log.d("GDTSplashZoomOutManager", "zoomOut splashScreenX:" + splashLocation[0] + " splashScreenY:" + splashLocation[1]);
								Log.d("GDTSplashZoomOutManager", "zoomOut splashWidth:" + splashWidth + " splashHeight:" + splashHeight);
								Log.d("GDTSplashZoomOutManager", "zoomOut width:" + gdtHolder.zoomOutWidth + " height:" + gdtHolder.zoomOutHeight);
								Log.d("GDTSplashZoomOutManager", "zoomOut animationDistX:" + translationX + " animationDistY:" + translationY);
								CommonUtils.removeFromParent(splashView);
								decorView.addView(splashView, new FrameLayout.LayoutParams(splashWidth, splashHeight));
								// The floating layout gets the zoom-out margin; it is handed to
								// the end listener and kept as zoomOutLayout.
								final FrameLayout zoomOutLayout = new GDTSplashZoomOutLayout(context, gdtHolder.zoomOutMargin);
								splashView.setPivotX(0.0F);
								splashView.setPivotY(0.0F);
								final View finalSplashView = splashView;
								final FrameLayout finalZoomOutLayout = zoomOutLayout;
								final float finalTranslationY = translationY;
								final int[] finalSplashLocation = splashLocation;
								final ViewGroup finalContentView = contentView;
								final float finalTranslationX = translationX;
								finalSplashView.animate()
									.scaleX(scaleX)
									.scaleY(scaleY)
									.x(finalTranslationX)
									.y(finalTranslationY)
									.setInterpolator(new OvershootInterpolator(0.0F))
									.setDuration(gdtHolder.zoomOutAnimationTime)
									.setListener(new GdtZoomEndListener(gdtHolder, animationEndListener, finalSplashView, finalContentView, finalTranslationX, finalSplashLocation, finalTranslationY, finalZoomOutLayout));
								containerLayout = zoomOutLayout;
							}
						}
					} else {
						Log.d("GDTSplashZoomOutManager", "zoomOut animationContainer or zoomOutContainer is null");
					}
				}
			}
			// Stays null when there is no ad, the type is neither 1 nor 2, or a branch skipped its
			// animation.
			zoomOutLayout = containerLayout;
		}

		// These actions must match the ones actionReceiver tests.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.talrobex.cooling.downloaded");
		intentFilter.addAction("task_to_back_action");
		intentFilter.addAction(AppContext2.application + "open_charge_pop_activity_action");
		registerReceiver(actionReceiver, intentFilter);
		mainHandler = new MainHandler(this);
		// Exit ad prefetch: with no "exit_main_page_key" config, or its show limit reached,
		// nothing loads and back presses use the double-press rule. Otherwise the loader is built
		// once for position "general_post_ad", is not shown on load, and loadAd fetches the ad
		// early for onBackPressed.
		AdBridgeHolder adBridgeHolder = new AdBridgeHolder();
		exitMainPageAdManager = adBridgeHolder;
		adBridgeHolder.adData = null;
		PopupAdController popupAdController = LockScreenManager.getInstance().getAdConfig("exit_main_page_key");
		if (popupAdController == null) {
			Logger.log("general_ad", "exit_main_page_key 配置为空,不拉取广告");
		} else if (!popupAdController.canShow()) {
			Logger.log("general_ad", "exit_main_page_key 已达到广告弹出次数上限");
		} else {
			if (adBridgeHolder.loader == null) {
				ExitAdCallback strAdCallbackWithEmpty = new ExitAdCallback(adBridgeHolder);
				if (TextUtils.isEmpty("general_post_ad")) {
					throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
				}
				AdBridgeLoader adLoader = new AdBridgeLoader();
				adLoader.adCallback = strAdCallbackWithEmpty;
				adLoader.activity = null;
				adLoader.context = this;
				adLoader.adPos = "general_post_ad";
				adLoader.adContainer = null;
				adLoader.loadOnResume = false;
				adLoader.showOnLoad = false;
				adLoader.listener = null;
				adLoader.bidFloor = -1.0F;
				adLoader.prefix = null;
				adLoader.statKey = "quit_ad";
				adBridgeHolder.loader = adLoader;
			}
			adBridgeHolder.loader.loadAd();
		}
		// The monitor reports back to this activity, and the map routes only event 18 to
		// onStateChanged.
		iBatteryChargeListen = new ChargeStateMonitor(this);
		// Only event 18 is routed to onStateChanged.
		HashMap<Integer, ChargeListener.StateListener> listeners = new HashMap<>();
		listeners.put(18, this);
		ChargeStateMonitor chargeStateMonitor = (ChargeStateMonitor) iBatteryChargeListen;
		chargeStateMonitor.callback = this;
		chargeStateMonitor.registerActions(listeners);
		LoadRequest shareInfo = ShareConfigProvider.getShareInfo();
		// Same checks as showShareDialog, applied only when the config asks to show on launch;
		// this path does not cancel notification 10001.
		if (shareInfo != null && shareInfo.showOnLaunch) {
			String controlCode = SpHelper.getString("share_igorn_code", "");
			if (!controlCode.equals(shareInfo.code)) {
				if (shareInfo.isValid() && shareInfo.enabled) {
					if (ShareDialog.instance == null) {
						ShareDialog.instance = new ShareDialog(this, shareInfo);
					}
					ShareDialog.instance.show();
				}
			}
		}

		adIconView = findViewById(R.id.iv_ad_icon);
		// Observed with this activity as lifecycle owner, so the observer stops receiving updates
		// when the activity is destroyed.
		AppStateHolder.instance.noticeLiveData.observe(this, new MainNoticeObserver(this));
		File crashFile = new File(CrashHandler.getCrashDir(), "crash_report");
		String crashContent = AppContext2.readFileToString(crashFile);
		String reportedContent = AppContext2.readFileToString(new File(CrashHandler.getCrashDir(), "crash_reported"));
		// Uploads the crash report only when it is non-empty and differs from the content recorded
		// as already reported; otherwise the report file is deleted.
		if (!TextUtils.isEmpty(crashContent) && !TextUtils.equals(crashContent, reportedContent)) {
			MainThread2.execute(new CrashReportTask(crashContent));
		} else {
			AppContext2.deleteFile(crashFile);
		}
		tabAdManager = TabSwitchAdManager.Holder.INSTANCE;
		// The shared tab-switch ad manager follows this activity's lifecycle until onDestroy
		// removes it.
		getLifecycle().addObserver(tabAdManager);
		// Must run after the fragments and tab group exist, because it clicks a selector.
		selectInitialTab();
		EventBus.register(this);
		AppConfigHolder configHolder = AppConfigHolder.InstanceHolder.instance;
		// Registered on the application context, so these receivers are tied to the application
		// and not to this activity.
		AppContext2.application.registerReceiver(configHolder.installAlarmReceiver, new IntentFilter("install_alarm_action_code"));
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		AppContext2.application.registerReceiver(configHolder.packageChangeReceiver, filter);
	}

	@Override
	public void onTabSelected(String tag, boolean isSelected) {
		if (!isSelected) {
			return;
		}
		TabSwitchAdManager adManager = tabAdManager;
		boolean valid = adManager.maxShowCount > 0 && adManager.interval >= 0;
		if (!valid) {
			Logger.log("fzp", "switch not validate");
		} else if (SystemClock.elapsedRealtime() - adManager.lastShowTime < adManager.interval) {
			Logger.log("fzp", "switch time out");
		} else {
			InterstitialAdHolder cachedAd = adManager.cachedAd;
			if (cachedAd != null) {
				adManager.cachedAd = cachedAd;
				if (adManager.adLoaded) {
					AdBridgeLoader adBridgeLoader = adManager.adLoader;
					if (adBridgeLoader != null) {
						adBridgeLoader.showAd(cachedAd);
					}
				}
			}
			// The loader is built once, for position "home_pop_chaping", with this activity
			// attached for display.
			if (adManager.adLoader == null) {
				HomePopCallback strategyCallback = new HomePopCallback(adManager);
				TabAdCallback stateCallback = new TabAdCallback(adManager);
				if (TextUtils.isEmpty("home_pop_chaping")) {
					throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
				}
				AdBridgeLoader adBridgeLoader1 = new AdBridgeLoader();
				adBridgeLoader1.adCallback = strategyCallback;
				adBridgeLoader1.activity = this;
				adBridgeLoader1.context = this;
				adBridgeLoader1.adPos = "home_pop_chaping";
				adBridgeLoader1.adContainer = null;
				adBridgeLoader1.loadOnResume = false;
				adBridgeLoader1.showOnLoad = false;
				adBridgeLoader1.listener = stateCallback;
				adBridgeLoader1.bidFloor = -1.0F;
				adBridgeLoader1.prefix = null;
				adBridgeLoader1.statKey = "tab_ad";
				adManager.adLoader = adBridgeLoader1;
			}
			// Loads on every eligible switch, so an ad is ready for the next one.
			adManager.adLoader.loadAd();
		}

		selectedTab = tag;
		int primaryColor = getResources().getColor(R.color.colorPrimary);
		// Home uses a transparent bar, video hides the bar, and toolbox and settings use the
		// primary colour. Their pager indexes drop by one without the video tab, matching the
		// fragment order.
		switch (tag) {
			case "home":
				barAppNameLayout.setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(0);
				int transparent = getResources().getColor(R.color.transparent);
				barAppNameLayout.setBackgroundColor(transparent);
				AppContext2.setTransparentStatusBar(this, transparent);
				break;
			case "video":
				barAppNameLayout.setVisibility(View.GONE);
				viewPager.setCurrentItem(1);
				barAppNameLayout.setBackgroundColor(primaryColor);
				AppContext2.setTransparentStatusBar(this, getResources().getColor(R.color.transparent));
				break;
			case "toolbox":
				barAppNameLayout.setVisibility(View.VISIBLE);
				if (!hasVideoTab) {
					viewPager.setCurrentItem(1);
				} else {
					viewPager.setCurrentItem(2);
				}
				barAppNameLayout.setBackgroundColor(primaryColor);
				AppContext2.setTransparentStatusBar(this, primaryColor);
				break;
			case "setting":
				barAppNameLayout.setVisibility(View.VISIBLE);
				if (!hasVideoTab) {
					viewPager.setCurrentItem(2);
				} else {
					viewPager.setCurrentItem(3);
				}
				barAppNameLayout.setBackgroundColor(primaryColor);
				AppContext2.setTransparentStatusBar(this, primaryColor);
				break;
		}
	}

	@Override
	public void onCarrierUpdate(Carrier carrier) {
	}

	@Override
	public void onActionReceived(int event, Carrier carrier) {
	}

	/**
	 * Static, with a weak reference, so a delayed message does not keep a destroyed activity
	 * alive. Messages that arrive after the activity is gone or destroyed, and any message other
	 * than 1, are ignored.
	 */
	public static class MainHandler extends Handler {
		public final WeakReference<MainActivity> activityRef;

		public MainHandler(MainActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			MainActivity activity = activityRef.get();
			if (activity != null && !activity.isActivityDestroyed()
				&& message.what == 1) {
				MainActivity.refreshBatteryInfoFrom(activity);
			}
		}
	}

	/**
	 * Passing 1 to the superclass is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible
	 * page reaches resumed. getItem returns the prebuilt instances from fragments and never
	 * creates new ones.
	 */
	public class HomePagerAdapter extends FragmentPagerAdapter {
		public HomePagerAdapter(@NonNull FragmentManager fm) {
			super(fm, 1);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		@NonNull
		public Fragment getItem(int position) {
			return fragments.get(position);
		}
	}

}
