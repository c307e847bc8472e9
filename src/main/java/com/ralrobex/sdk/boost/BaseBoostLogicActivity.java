/*
 * Scanning logic for the memory boost screen. startScan picks one of three ProcessClearManager
 * scan calls, chosen by the cooling-disabled config, guide mode and Android version, and then logs
 * a stat event. Scan events come back through WeakScanCallback, which forwards them only while the
 * activity is still reachable. onScanComplete stores the result and posts ApplyScanResultTask,
 * which copies the non-null apps and then posts a second task that fills the UI subclass's list
 * and refreshes its counts. In guide mode, back key presses are consumed and answered with a toast
 * instead.
 */
package com.ralrobex.sdk.boost;

import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.AppInfo;
import unnamed.BoostConfig;
import unnamed.CleanResult;
import unnamed.CoolingPresenter;
import unnamed.DelayedFinishTask;
import unnamed.MainThread2;
import unnamed.ProcessClearManager;
import unnamed.StatTracker2;

/**
 * 加速逻辑实现
 */
public abstract class BaseBoostLogicActivity extends BaseActivity implements ProcessClearManager.ScanCallback, CoolingPresenter.Callback {

	/**
	 * Set true once scan results have been applied to the list; in guide mode it chooses which
	 * toast the back key shows.
	 */
	public boolean cleaning;
	/**
	 * Created only by the UI subclass on the non-guide path when cooling is enabled, so it stays
	 * null otherwise and onResume checks it.
	 */
	public CoolingPresenter scanHelper;
	public ProcessClearManager scanner;
	/**
	 * Null until the first onScanComplete; the UI subclass's clear button and refreshCounts read
	 * it.
	 */
	public CleanResult scanResult;

	@Override
	public void startScan() {
		// Shared singleton; the UI subclass later reads its clearHelper, so a scan must have
		// started before cleaning.
		scanner = ProcessClearManager.getInstance();
		if (BoostConfig.INSTANCE.coolingDisabled) {
			// Every scan call gets a fresh weak callback, so the manager holds the activity only
			// weakly, and a clear callback that ignores both of its events.
			scanner.scanAsync(true, new WeakScanCallback(this), new NoOpScanCallback());
		} else if (cleanGuide && Build.VERSION.SDK_INT >= 26) {
			// 安卓8以上且从引导页进入时，以 false 模式扫描
			scanner.scanAsync(false, new WeakScanCallback(this), new NoOpScanCallback());
		} else {
			scanner.scanProcess(new WeakScanCallback(this), new NoOpScanCallback());
		}
		// The event category depends on guide mode, and no event is sent when no tracker is
		// configured.
		BoostConfig config = BoostConfig.INSTANCE;
		if (cleanGuide) {
			StatTracker2 tracker = config.statTracker;
			if (tracker != null) {
				tracker.onEvent("frist", "speed_scan");
			}
		} else {
			StatTracker2 tracker = config.statTracker;
			if (tracker != null) {
				tracker.onEvent("speed", "start_scan");
			}
		}
	}

	// 扫描到结果
	@Override
	public void onScanComplete(CleanResult res) {
		// An empty result is still stored and posted, so the loading hint is hidden even when no
		// apps were found; the toast only informs the user.
		if (res.getAppCount() == 0) {
			AppContext2.toast(getString(R.string.no_apps_running));
		}
		scanResult = res;
		// Applying the result is deferred to the main thread because views are touched later.
		MainThread2.post(new ApplyScanResultTask(this, res));
	}
	/*
	 * 扫描回调：弱引用宿主activity并转发回调，宿主可能已被GC
	 */
	public static class WeakScanCallback implements ProcessClearManager.ScanCallback {
		/**
		 * Each forwarding method checks the reference first and drops the event if the activity is
		 * already gone.
		 */
		public WeakReference<BaseBoostLogicActivity> activityRef;

		public WeakScanCallback(final BaseBoostLogicActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void onScanStart() {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onScanStart();
			}
		}

		@Override
		public void onScanComplete(CleanResult result) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onScanComplete(result);
			}
		}

		@Override
		public void onJunkSize(long memory) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().onJunkSize(memory);
			}
		}
	}

	/**
	 * Converts a scan result into list items on the main thread without keeping the activity alive
	 * while it waits in the queue.
	 */
	public static class ApplyScanResultTask implements Runnable {

		public WeakReference<BaseBoostLogicActivity> activityRef;
		public CleanResult scanResult;

		public ApplyScanResultTask(BaseBoostLogicActivity activity, CleanResult res) {
			this.activityRef = new WeakReference<>(activity);
			this.scanResult = res;
		}

		@Override
		public void run() {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			// Null entries are skipped, so the adapters never see a null AppInfo; a result with
			// zero apps yields an empty list.
			final List<AppInfo> copy = new ArrayList<>();
			for (int i = 0; i < scanResult.getAppCount(); i++) {
				AppInfo info = scanResult.getApp(i);
				if (info != null) {
					copy.add(info);
				}
			}
			// A second post makes the list update run after anything already queued, and the
			// reference is checked again because the activity may be gone by then.
			MainThread2.post(new Runnable() {
				@Override
				public void run() {
					if (activityRef != null && activityRef.get() != null) {
						activityRef.get().cleaning = true;
						// The host must be a BaseBoostUiActivity; any other subclass would throw
						// ClassCastException here.
						BaseBoostUiActivity activity = (BaseBoostUiActivity) activityRef.get();
						activity.appItems.addAll(copy);
						activity.hintView.setVisibility(View.GONE);
						// Passing -1 makes refreshCounts refresh the whole app list instead of a
						// single item.
						activity.refreshCounts(-1);
						if (activity.cleanGuide) {
							DelayedFinishTask task = new DelayedFinishTask(activity);
							// Only in guide mode is DelayedFinishTask scheduled, 300 ms after the
							// list is filled.
							MainThread2.handler.postDelayed(task, 300L);
						}
					}
				}
			});
		}
	}

	/**
	 * Clear callback passed with every scan; both events are ignored.
	 */
	public static class NoOpScanCallback implements ProcessClearManager.ClearCallback {
		@Override  // 扫描事件 初始化
		public void onClearStart() {
		}

		@Override  // 扫描事件 完成
		public void onClearFinished() {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key in guide mode, so the screen stays open; the toast
		// says whether cleaning or scanning is in progress.
		if (cleanGuide && keyCode == KeyEvent.KEYCODE_BACK) {
			if (cleaning) {
				AppContext2.toastRes(R.string.toast_boost_cleaning);
			} else {
				AppContext2.toastRes(R.string.toast_boost_scanning);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The cooling state is checked again on every resume, but only when a presenter exists,
		// which rules out guide mode and a disabled cooling check.
		if (!BoostConfig.INSTANCE.coolingDisabled && !cleanGuide && scanHelper != null) {
			scanHelper.refresh();
		}
	}

	/**
	 * Empty by default; WeakScanCallback forwards the start event here.
	 */
	@Override
	public void onScanStart() {
	}
}
