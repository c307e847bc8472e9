/*
 * Handles the buttons of a dialog that offers to open an app. On confirm it sends an
 * "applink_click" event and tries to open a URL; when that attempt returns status 2 it falls back
 * to opening by package name, then reports the final status. Cancel sends "market_openapp_cancel".
 * Every callback finishes the host activity, and both button callbacks also dismiss the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.ss.android.downloadlib.activity.TTDelegateActivity;

import org.json.JSONObject;

public class AppLinkDialogListener implements ConfirmDialog.DialogListener {

    public final TTDelegateActivity activity;
    public final AdInfo linkInfo;

    public AppLinkDialogListener(TTDelegateActivity activity, AdInfo m) {
        this.activity = activity;
        linkInfo = m;
    }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        AdInfo m = linkInfo;
        if (m != null) {
            String url = null;
            // The URL stays null unless the global "app_link_opt" setting is 1, with 0 as the
            // default when it is absent. A null URL is still passed to tryOpenByUrl, and only the
            // returned status decides whether the package fallback runs.
            if (DownloadSettings.global.optInt("app_link_opt", 0) == 1) {
                url = m.openUrl;
            }
            JSONObject jsonObject = new JSONObject();
            // One jsonObject carries the ad parameters and the source tag into the click event and
            // into whichever success or failure report follows.
            CryptoUtils.fillEventParams(jsonObject, m);
            JsonHelper.putSafely(jsonObject, "applink_source", "dialog_click_by_sdk");
            AdTracker.Holder.instance.sendEvent(null, "applink_click", jsonObject, m);
            OpenResult result = CryptoUtils.tryOpenByUrl(url, (AdModel) m);
            // 通过链接打开失败时改用包名打开
            if (result.status == 2) {
                // A URL failure is reported only when a non-empty URL was actually tried. With the
                // setting off, the fallback to the package runs without a URL failure report.
                if (!TextUtils.isEmpty(url)) {
                    CryptoUtils.reportUrlFailure("dialog_by_url", result, jsonObject, m);
                }
                Context context = GlobalContext.getContext();
                result = CryptoUtils.tryOpenByPackage(context, m.packageName, m);
            }
            // After the fallback, result holds the package attempt's status. Status 1 is reported
            // as a URL success, 3 as a package success and 4 as a package failure; any other value
            // goes to the error monitor.
            switch (result.status) {
                case 1:
                    CryptoUtils.reportUrlSuccess("dialog_by_url", jsonObject, m);
                    break;
                case 3:
                    CryptoUtils.reportPackageSuccess("dialog_by_package", jsonObject, m);
                    break;
                case 4:
                    CryptoUtils.reportPackageFailure("dialog_by_package", result, jsonObject, m);
                    break;
                default:
                    ErrorMonitor.Holder.instance.report("AppLinkClickDialog default");
                    break;
            }
        }
        // Runs even when linkInfo is null, so the dialog always closes and the activity always
        // finishes.
        dialog.dismiss();
        ActivityHelper.finishActivity(activity);
    }

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        AdTracker.Holder.instance.sendEvent(null, "market_openapp_cancel", null, linkInfo);
        dialog.dismiss();
        ActivityHelper.finishActivity(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ActivityHelper.finishActivity(activity);
    }
}
