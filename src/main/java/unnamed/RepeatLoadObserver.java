/*
 * Observer of the scan stream that holds the activity only weakly, so a running scan does not keep
 * a closed page alive. Every callback first checks that the activity still exists.
 */
package unnamed;

import com.ralrobex.sdk.repeat.BaseRepeatUIActivity;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Main-thread end of the duplicate-file scan: shows the number of groups found so far and sets the
 * pages up when the scan ends (also after an error, with what was found).
 */
public class RepeatLoadObserver implements Observer<Object> {
    public final WeakReference<BaseRepeatUIActivity> activityRef;

    public RepeatLoadObserver(BaseRepeatUIActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onSubscribe(Disposable d) {
        BaseRepeatUIActivity activity = activityRef.get();
        if (activity != null) {
            // The subscription joins the activity's subscriptions, so it can be disposed along
            // with them.
            activity.subscriptions.add(d);
        }
    }

    @Override
    public void onNext(Object value) {
        BaseRepeatUIActivity activity = activityRef.get();
        // Only ScanItem values update the hint, which shows the item's group count so far.
        if (activity == null || activity.isActivityDestroyed() || !(value instanceof RepeatFileManager.ScanItem)) {
            return;
        }
        activity.hintHolder.setGroupProgress(((RepeatFileManager.ScanItem) value).repeatFileGroupId);
    }

    @Override
    public void onError(Throwable e) {
        Logger.log("lds_repeat", "scan failed", e);
        BaseRepeatUIActivity activity = activityRef.get();
        if (activity != null) {
            // The flags are cleared here because an error ends the stream. onComplete then builds
            // the pages from whatever groups the model holds.
            activity.repeatLogic.scanning = false;
            activity.repeatLogic.busy = false;
        }
        onComplete();
    }

    @Override
    public void onComplete() {
        BaseRepeatUIActivity activity = activityRef.get();
        // A non-empty pageFragments means the pages already exist, so they are built only once.
        if (activity == null || activity.isActivityDestroyed() || !activity.pageFragments.isEmpty()) {
            return;
        }
        activity.setupPages();
    }
}
