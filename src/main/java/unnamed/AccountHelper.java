/*
 * Stores the signed-in account names as one newline-joined string under "names" in private
 * preferences; saveAccount reads the list, moves the name to the front and writes it back, and
 * getAccountNames splits the string again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the names of the accounts signed in on this device (newest first), which the account
 * field offers as suggestions.
 */
public class AccountHelper {
    public static final String PREFS = "qihoo_accounts";

    public String secretKey;
    public String appTag;
    public Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void saveAccount(Context context, QihooAccount account) {
        // A null account or an empty username leaves the stored list unchanged.
        if (account == null || TextUtils.isEmpty(account.username)) {
            return;
        }
        List<String> names = getAccountNames(context);
        // Removing before inserting at 0 keeps each name once: stored "b\na" plus a save of "a"
        // becomes "a\nb".
        names.remove(account.username);
        names.add(0, account.username);
        prefs(context).edit().putString("names", TextUtils.join("\n", names)).apply();
    }

    public static List<String> getAccountNames(Context context) {
        String stored = prefs(context).getString("names", "");
        List<String> names = new ArrayList<String>();
        // Empty or missing data gives an empty list, and copying into an ArrayList gives
        // saveAccount a list it can change.
        if (!TextUtils.isEmpty(stored)) {
            names.addAll(Arrays.asList(stored.split("\n")));
        }
        return names;
    }

    public static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
