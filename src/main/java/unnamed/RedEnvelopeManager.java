/*
 * Holds per-task state of the red-envelope page, next to one static 360 ad shared by all
 * instances. launchExternalApp tries the task's deep link first, then its package, and records
 * success in launchedApp. callback receives progress and pick-up results, and nativeResult keeps
 * the last reward result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ak.torch.core.ad.TorchNativeAd;

/**
 * State of one red-envelope task: the task, whether its app was opened, the last reward result, and
 * the page that hears about picking up the reward.
 */
public class RedEnvelopeManager {
    /** The 360 ad loaded for the task page, if any. */
    public static TorchNativeAd torchNativeAd;

    public LuckyMoneyPart taskItem;
    public ManagerCallback callback;
    public boolean launchedApp;
    public RedPacketResult nativeResult;

    /** The task is the loaded 360 ad rather than the app's own download task. */
    public boolean isDownloadAd() {
        // Depends only on the static ad, so every manager gives the same answer until
        // torchNativeAd changes.
        return torchNativeAd != null;
    }

    /** Opens the task's app, or its deep link when it has one; remembers that it was opened. */
    public void launchExternalApp(Context context) {
        // Without a task, nothing opens and no toast shows.
        if (taskItem == null) {
            return;
        }
        boolean opened = false;
        // The deep link is used only for deep-link tasks whose first entry has a non-empty link
        // URL.
        if (taskItem.isDeepLinkTask() && !taskItem.entries.isEmpty() && taskItem.entries.get(0).link != null
                && !TextUtils.isEmpty(taskItem.entries.get(0).link.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taskItem.entries.get(0).link.url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Started only when some activity resolves the URL, so an unhandled link falls through
            // to the package launch instead of throwing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                opened = true;
            }
        }
        if (!opened && !TextUtils.isEmpty(taskItem.packageName)) {
            opened = AppContext2.launchPackage(taskItem.packageName);
        }
        // launchedApp is only ever set here and never cleared, so it stays true after one success.
        // When both ways fail, the not-installed toast shows.
        if (opened) {
            launchedApp = true;
        } else {
            AppContext2.showToastById(com.talrobex.ad.R.string.app_is_not_installed);
        }
    }

    /** What the task page hears while the reward is picked up. */
    public interface ManagerCallback {
        void dismissProgress();

        void onTaskHidden();

        void onTaskReturned();

        void onTaskReset();

        void onPickResult(RedPacketResult result);

        void onFailure(String message);

        void resetViewState();
    }
}
