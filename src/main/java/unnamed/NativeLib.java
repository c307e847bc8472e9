/*
 * Describes per-ABI directories of native .so libraries and chooses the one the device can load.
 * parseAll reads the "native-libs" JSON array and builds one NativeLib per ABI name, each checking
 * its directory under baseDir. It then calls findLibPath, which ranks candidate ABIs from
 * java.library.path and Build.SUPPORTED_ABIS and returns the directory of the first one present.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.obrilor.toolkits.android.tksdk.common.e.d.h;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeLib {

    public final String abi;
    public final List<File> soFiles;
    public final String libPath;

    /**
     * Throws h when the directory is missing or empty, or when any entry is not a regular ".so"
     * file; one stray file rejects the whole ABI.
     */
    public NativeLib(String baseDir, String abi) throws h {
        this.abi = abi;
        libPath = AbiPathResolver.resolve(baseDir, abi);
        File dir = new File(libPath);
        List<File> files = new ArrayList<>();
        if (!dir.exists()) {
            throw new h(dir + " not exists");
        }
        File[] soFilePaths = dir.listFiles();
        if (soFilePaths == null || soFilePaths.length == 0) {
            throw new h(dir + " is empty");
        }
        for (File soFile : soFilePaths) {
            if (!soFile.isFile() || !soFile.getName().endsWith(".so")) {
                throw new h(soFile + " is not so file");
            }
            files.add(soFile);
        }
        soFiles = files;
        if (soFiles.isEmpty()) {
            throw new h(StringUtils.concat(abi, " is empty"));
        }
    }

    public static Map<String, NativeLib> parseAll(JSONObject jsonObject, String baseDir) throws h, JSONException {
        Map<String, NativeLib> result = new HashMap<>();
        JSONArray nativeLibsArray = jsonObject.optJSONArray("native-libs");
        // A missing or empty array yields an empty map, not an error.
        if (nativeLibsArray == null || nativeLibsArray.length() == 0) {
            return result;
        }
        for (int i = 0; i < nativeLibsArray.length(); i++) {
            String abi = nativeLibsArray.getString(i).trim();
            if (TextUtils.isEmpty(abi)) {
                throw new JSONException(String.format("value at \"%d\" is empty", i));
            }
            NativeLib nativeLib = new NativeLib(baseDir, abi);
            // A repeated ABI name replaces the earlier entry.
            result.put(nativeLib.abi, nativeLib);
        }
        // The declared ABIs must include one the device can load; otherwise parsing fails.
        if (!result.isEmpty() && TextUtils.isEmpty(findLibPath(result))) {
            throw new h("current cpu abi not matched");
        }
        return result;
    }

    public static String findLibPath(Map<String, NativeLib> result) {
        if (result.isEmpty()) {
            return null;
        }
        String selected;
        Set<String> abis = result.keySet();
        List<String> candidateAbis = new ArrayList<>();

        // 基于 java.library.path 获取设备支持的 abi
        String libPath = System.getProperty("java.library.path");
        if (!TextUtils.isEmpty(libPath)) {
            // Only the first path entry is checked; if it ends in "lib64", arm64-v8a becomes the
            // top candidate.
            String[] libPaths = libPath.split(":");
            if (libPaths != null && libPaths.length > 0) {
                File file = new File(libPaths[0]);
                if (file.getName().endsWith("lib64")) {
                    candidateAbis.add("arm64-v8a");
                }
            }
        }

        // 基于 Build.SUPPORTED_ABIS 获取设备支持的 abi
        List<String> supportedAbis = new ArrayList<>();
        String[] abiSet = Build.SUPPORTED_ABIS;
        if (abiSet != null && abiSet.length > 0) {
            for (String abi : abiSet) {
                supportedAbis.add(abi);
            }
        }

        // 选择需要加载的类型
        if (!supportedAbis.isEmpty()) {
            if (supportedAbis.contains("armeabi")) {
                candidateAbis.add("armeabi");
            }
            if (supportedAbis.contains("armeabi-v7a")) {
                candidateAbis.add("armeabi-v7a");
            }
            String main = supportedAbis.get(0);
            if (!candidateAbis.contains(main)) {
                candidateAbis.add(main);
            }
            selected = null;
            for (String abi : candidateAbis) {
                if (abis.contains(abi)) {
                    selected = abi;
                    break;
                }
            }
        } else {
            // With no supported-ABI list, nothing is selected even if lib64 added a candidate.
            selected = null;
        }
        if (TextUtils.isEmpty(selected)) {
            return null;
        }
        return result.get(selected).libPath;
    }
}
