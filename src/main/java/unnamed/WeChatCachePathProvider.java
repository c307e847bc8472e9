/*
 * Describes one app's data folder, tencent/micromsg under external storage, to the BaseCleaner
 * scanning code: a pipe-separated item description, a config file name, a type of 0, and whether
 * the folder has any entries.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class WeChatCachePathProvider extends BaseCleaner {

    public WeChatCachePathProvider(Context context) {
        super(context);
    }

    /**
     * Always returns false, whether or not the package is installed.
     */
    @Override
    public boolean isAccessRestricted() {
        if (GlobalConfig.isPackageInstalled(contextRef.get(), "com.tencent.mm")) {
            Context context = contextRef.get();
        }
        return false;
    }

    @Override
    public String getSandboxPath() {
        String nString = "";
        if (!TextUtils.isEmpty(nString)) {
            if (!nString.endsWith(File.separator)) {
                nString = nString + File.separator;
            }
            nString = nString + "com.tencent.mm";
        }
        DebugLogger.log(1, "wx sandbox path: " + nString);
        return nString;
    }

    @Override
    public String getItemInfo(boolean ss) {
        // The described path is the same folder that hasData checks.
        String ss1 = Environment.getExternalStorageDirectory()
                + "/tencent/micromsg";
        String aa = "Historical Data";
        String currentTimeStamp = "Historical data，which can be cleaned to release space";
        // When ConnectivityUtil.isAvailable(ss) is true the title and description are in Chinese;
        // otherwise the English defaults stay.
        if (ConnectivityUtil.isAvailable(ss)) {

            aa = "历史数据";
            currentTimeStamp = "残留的历史数据，删除后可节省空间";

        } else {
            aa = "Historical Data";
            currentTimeStamp = "Historical data，which can be cleaned to release space";
        }

        // Produces six fields joined by "|": 100, title, description, folder path, 0 and 1.
        String result = "100|" + aa + "|" + currentTimeStamp + "|" + ss1 + "|" + 0 + "|" +
                1;

        return result;

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getConfigFileName(boolean ss) {
        String name;
        // false selects "wx_cfg_n.bin.en_WW" and true selects "wx_cfg_n.bin".
        if (!ss) {
            name = "wx_cfg_n.bin.en_WW";
        } else {
            name = "wx_cfg_n.bin";
        }
        return name;
    }

    @Override
    public boolean hasData() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/tencent/micromsg");
        // Returns true only when the folder exists, is a directory and listFiles returns at least
        // one entry; a null listing counts as empty.
        if (file.exists() && file.isDirectory()) {
            File[] fileArr = file.listFiles();
            if (fileArr != null && fileArr.length > 0) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public void scan() {
        super.scan();
    }
}
