/*
 * Cache cleaner entry that looks for content in the external tencent/micromsg directory, builds a
 * pipe-separated scan rule for that path and chooses a config file name from a flag.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 微信缓存
 */
public class WechatCacheScanner extends BaseCacheCleaner {

    public WechatCacheScanner(Context context) {
        super(context);
    }

    @Override
    public void start() {
        super.start();
    }

    @Override
    public boolean isAvailable() {
        if (AbiPathResolver.isInstalled(contextRef.get(), "com.tencent.mm")) {
            Context context = contextRef.get();
        }
        return false;
    }

    @Override
    public String getSandboxPath() {
        String str = "";
        if (!TextUtils.isEmpty("")) {
            if (!"".endsWith(File.separator)) {
                str = StringUtils.newBuilder("").append(File.separator).toString();
            }
            str = StringUtils.concat(str, "com.tencent.mm");
        }
        LogUtils.log(1, "wx sandbox path: " + str);
        return str;
    }

    @Override
    public boolean hasCacheFiles() {
        File file = new File(Environment.getExternalStorageDirectory() + "/tencent/micromsg");
        boolean hasFiles = false;
        // Returns true only when the path exists, is a directory and lists at least one entry; if
        // listFiles returns null, the directory counts as empty.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                hasFiles = true;
            }
        }
        return hasFiles;
    }

    @Override
    public String getScanRule(boolean notshowAd) {
        String str = Environment.getExternalStorageDirectory() + "/tencent/micromsg";
        String str2;
        String str3;
        // shouldShowAd selects the Chinese title and description when it returns true and the
        // English ones otherwise.
        if (AdPolicy.shouldShowAd(notshowAd)) {
            str2 = "历史数据";
            str3 = "残留的历史数据，删除后可节省空间";
        } else {
            str2 = "Historical Data";
            str3 = "Historical data，which can be cleaned to release space";
        }
        // The title, description and directory path sit between fixed fields, for example
        // 100|Historical Data|...|<storage>/tencent/micromsg|0|1 in the English case.
        return "100|" + str2 + "|" + str3 + "|" + str + "|0|1";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getConfigFileName(boolean z) {
        // A false argument selects the name with the en_WW suffix; true selects the name without
        // it.
        return !z ? "wx_cfg_n.bin.en_WW" : "wx_cfg_n.bin";
    }
}
