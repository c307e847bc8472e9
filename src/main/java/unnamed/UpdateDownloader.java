package unnamed;

import java.io.IOException;
import java.util.List;

public abstract class UpdateDownloader {

    public final com.obrilor.toolkits.android.tksdk.common.e.c.i updateIfNeeded(TaskContext data, UpdateContext context,
            com.obrilor.toolkits.android.tksdk.common.e.c.b.c info)
            throws com.obrilor.toolkits.android.tksdk.common.d.c {
        TaskLogger taskLogger = data.environment.logger;
        taskLogger.debug("update task: %s-%s", info.b, info.c);

        List<com.obrilor.toolkits.android.tksdk.common.e.d.j> versions =
                UpdateDatabase.queryVersions(context.database, info.b);
        VersionInfo localVersion = versions.isEmpty() ? null : versions.get(0);

        if (localVersion != null) {
            if (AbiPathResolver.compareVersions(localVersion.getVersion(), info.c) >= 0) {
                taskLogger.debug("local version: %s >= %s, dont need update",
                        localVersion.getVersion(), info.c);
                return com.obrilor.toolkits.android.tksdk.common.e.c.i.DontNeedUpdate;
            }
        }

        {
            UpdateDatabase.updateStatus(data.environment.getAppContext(), 1, 9);
        }
        try {
            downloadAndVerify(data, context, info);
            return com.obrilor.toolkits.android.tksdk.common.e.c.i.UpdateSuccess;
        } catch (com.obrilor.toolkits.android.tksdk.common.d.c e) {
            taskLogger.error(e);

            downloadAndVerify(data, context, info);
            return com.obrilor.toolkits.android.tksdk.common.e.c.i.UpdateSuccess;
        }
    }

    public final void downloadAndVerify(TaskContext data, UpdateContext updateContext,
            com.obrilor.toolkits.android.tksdk.common.e.c.b.c info)
            throws com.obrilor.toolkits.android.tksdk.common.d.c {
        TaskLogger taskLogger = data.environment.logger;
        com.obrilor.toolkits.android.tksdk.common.d.c.a exType =
                com.obrilor.toolkits.android.tksdk.common.d.c.a.DownloadFailed;
        try {
            HttpResponse response = HttpClient2.getInstance().get(info.a);
            if (response.statusCode != 200) {
                throw new IOException(String.format("status code %d for get url %s", response.statusCode, info.a));
            }
            if (response.body == null || response.body.length == 0) {
                throw new IOException(String.format("no body for get url %s", info.a));
            }

            // verify md5
            String md5 = com.obrilor.toolkits.android.tksdk.common.a.g.b(response.body,
                    com.obrilor.toolkits.android.tksdk.common.a.g.a.MD5);
            taskLogger.debug("md5 verify download file: %s, info: %s", md5, info.d);
            if (!md5.equalsIgnoreCase(info.d)) {
                String err = String.format("md5 verify failed, expect %s, actual %s",
                        info.d, md5);
                taskLogger.info(err);
                throw new com.obrilor.toolkits.android.tksdk.common.d.c(
                        com.obrilor.toolkits.android.tksdk.common.d.c.a.DownloadFailed, err);
            }

            exType = com.obrilor.toolkits.android.tksdk.common.d.c.a.SaveToLocalFailed;
            String fileName = String.format("%s.dat",  info.d);
            UpdateStorage.init(data.environment);
            String filePath = AbiPathResolver.joinPath(UpdateStorage.rootDir, new String[]{fileName});
            AbiPathResolver.writeFile(response.body, filePath);
            UpdatePackage upPackage;

            exType = com.obrilor.toolkits.android.tksdk.common.d.c.a.DecompressFailed;

            // decompress
    	    upPackage = UpdateStorage.loadPackage(data, filePath, info.b, info.c, info.e);

            exType = com.obrilor.toolkits.android.tksdk.common.d.c.a.VerifyFailed;
            upPackage.verify();

            exType = com.obrilor.toolkits.android.tksdk.common.d.c.a.LocalUpdateTaskFailed;
            if (upPackage.isValid()) {
                UpdateDatabase.saveVersion(updateContext.database, upPackage);
                updateContext.changeListener.onChanged(updateContext.database);
            }
            taskLogger.info(String.format("update [%s] success", upPackage.getName()));
        } catch (com.obrilor.toolkits.android.tksdk.common.d.c e) {
            throw e;
        } catch (Throwable e) {
            throw new com.obrilor.toolkits.android.tksdk.common.d.c(exType, e);
        }
    }
}
