package unnamed;

import java.io.File;

/**
 * Where crash reports are kept: "crash_report" holds the latest report, "crash_reported" the
 * copy that was last sent.
 */
public class CrashHandler {

    /**
     * The crash folder inside the app's files, created if missing.
     */
    public static File getCrashDir() {
        File dir = new File(AppContext2.application.getFilesDir(), "crash");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
