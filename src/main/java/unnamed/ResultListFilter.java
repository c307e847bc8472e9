/*
 * Decides which result items stay in a list, returning a Boolean. Only AdListItem entries can
 * pass, each judged by its type; every other item returns false.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

public class ResultListFilter implements ActionFunction {

    public ResultListFilter(CleanResultDataSource dataSource) {

    }

    @Override
    public Object apply(Object o) {
        ResultItem i = (ResultItem) o;
        if (i instanceof AdListItem) {
            AdListItem l = (AdListItem) i;
            final String t = l.type;
            // "download" passes only while the package is not installed. "supper_cooling" and
            // "super_trash_clean" pass only while some permission is missing. The one-key types
            // pass only until their step is done, and unknown types always pass.
            switch (t) {
                case "download":
                    return !AppContext2.isPackageInstalled(l.itemInfo.packageName);
                case "deeplink":
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(l.url));
                    AppContext2.resolveActivityIntent(intent);
                    // resolveActivity returns null when no installed activity handles ACTION_VIEW
                    // for the URL, so an unopenable deeplink is filtered out.
                    return intent.resolveActivity(AppContext2.application.getPackageManager()) != null;
                case "supper_cooling":
                case "super_trash_clean":
                    return !AppOpsUtils.isAllPermissionGranted();
                case "one_key_speed":
                    return !OneKeyOptimizer.isSpeedUpDone();
                case "one_key_cooling":
                    return !OneKeyOptimizer.isCoolingDone();
                default:
                    return true;
            }
        }
        return false;
    }
}
