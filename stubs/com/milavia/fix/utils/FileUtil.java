// Stand-in for the FS hot-fix library (FileUtil, its marker files): checks and writes the marker files in the patch folder.
package com.milavia.fix.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Marker files of the hot-fix library, in ConstantString.DOWNLOAD_PATH. */
public final class FileUtil {
    private static final String DEX_LOAD_FAILED = "dex_load_failed";
    private static final String META_DATA = "meta_data";
    private static final String LOAD_SUCCEED_TIMES = "load_succeed_times";

    private FileUtil() {
    }

    public static boolean isDexLoadErrorExist(Context context) {
        return new File(ConstantString.DOWNLOAD_PATH, DEX_LOAD_FAILED).exists();
    }

    public static void deleteDexLoadFailedFile(Context context) {
        new File(ConstantString.DOWNLOAD_PATH, DEX_LOAD_FAILED).delete();
    }

    public static boolean isMetaDataFileExist() {
        return new File(ConstantString.DOWNLOAD_PATH, META_DATA).exists();
    }

    /** Adds one to the count of successful patch loads. */
    public static void writeLoadSucceedTimes() throws IOException {
        File file = new File(ConstantString.DOWNLOAD_PATH, LOAD_SUCCEED_TIMES);
        int times = 0;
        if (file.exists()) {
            try {
                times = Integer.parseInt(readTxtFile(file.getPath()).trim());
            } catch (NumberFormatException e) {
                times = 0;
            }
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(String.valueOf(times + 1));
        }
    }

    /** The file's text, or "" when it can't be read. */
    public static String readTxtFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
