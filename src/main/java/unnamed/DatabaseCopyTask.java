/*
 * Copies the app's database named dbName from its database path into a "db" folder under the
 * external files directory, deleting any earlier copy first. The result is reported on the main
 * thread through MainThread2.post: a success toast, or a "Fail:" toast carrying the IOException
 * message.
 */
package unnamed;

import android.app.Activity;

import com.talrobex.ruirui.ForTestActivity;
import com.talrobex.ruirui.R$string;

import java.io.File;
import java.io.IOException;

public class DatabaseCopyTask implements Runnable {

    public final ForTestActivity.TestFragment activity;
    public final String dbName;

    public DatabaseCopyTask(ForTestActivity.TestFragment activity, String dbName) {
        this.activity = activity;
        this.dbName = dbName;
    }

    @Override
    public void run() {
        try {
            File target = new File(AppContext2.application.getExternalFilesDir("db"), this.dbName);
            if (target.exists()) {
                target.delete();
            }
            // The database path comes from the fragment's hosting Activity, so the fragment must
            // be attached when run executes.
            Activity currentActivity = this.activity.getActivity();
            File dbPath = currentActivity.getDatabasePath(this.dbName);
            AppContext2.copyFile(dbPath, target);
            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    AppContext2.showToastById(R$string.test_toast_copy_successful);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            MainThread2.post(new Runnable() {
                @Override
                public void run() {
                    AppContext2.showShortToast(StringHelper.newBuilder("Fail:").append(e.getMessage()).toString());
                }
            });
        }
    }
}
