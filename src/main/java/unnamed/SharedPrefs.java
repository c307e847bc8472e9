/*
 * Opens the app-private SharedPreferences file with the given name once, in the constructor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs implements Preferences{
    public SharedPreferences prefs;

    public SharedPrefs(Context context,String name){
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
