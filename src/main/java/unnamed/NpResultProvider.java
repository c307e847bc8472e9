/*
 * Overrides method a to return the constant string "np", whatever id, pid, name or arguments it
 * receives.
 */
package unnamed;

import android.content.Context;

public final class NpResultProvider extends ms.bd.c.b.a {
    @Override
    public Object a(int id, long pid, String pname, Object args) throws Throwable {
        Context context = ms.bd.c.a.b.a;
        return "np";
    }
}
