/*
 * Base for checkers that ask another package's service for a string value. Subclasses supply the
 * bind Intent and a result converter, and queryService hands both to a ServiceHelper. isInstalled
 * is separate: it only asks PackageManager whether packageName is present.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public abstract class AbstractServiceChecker<SERVICE> implements  ServiceChecker {

    public final String packageName;

    public AbstractServiceChecker(String packageName){
        this.packageName = packageName;
    }

    public abstract Intent createIntent(Context context);

    public abstract ServiceHelper.ResultConverter<SERVICE,String> createConverter();

    /**
     * Expects args[0] to be a Context. getPackageInfo throws when the package is absent, and every
     * Throwable is swallowed, so a missing package and a failing PackageManager both give false.
     */
    public Invoker<Boolean> checker = new Invoker<Boolean>() {
        @Override
        public Boolean invoke(Object... args) {
            Context context = (Context) args[0];
            String packageServer = packageName;
            boolean installed = false;
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(packageServer, PackageManager.GET_META_DATA);
                if (info != null){
                    installed = true;
                }
            }catch (Throwable e){}
            return installed;
        }
    };



    /**
     * A new converter and helper are built on each call. The method returns null when the helper
     * yields null or an empty string, so callers must null-check; otherwise the result carries the
     * raw value.
     */
    @Override
    public CheckResult2 queryService(Context context) {
        Intent service = createIntent(context);
        ServiceHelper.ResultConverter<SERVICE,String> converter = createConverter();
        ServiceHelper<SERVICE,String> serviceHelper = new ServiceHelper<SERVICE, String>(context,service,converter);
        String value = serviceHelper.execute();
        CheckResult2 result = null;
        if (!TextUtils.isEmpty(value)) {
            result = new CheckResult2();
            result.value = value;
        }
        return result;
    }

    @Override
    public boolean isInstalled(Context context) {
        // A null context short-circuits to false without invoking the checker.
        if (context == null)
            return false;
        return checker.invokeWith(context);
    }

}
