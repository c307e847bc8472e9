/*
 * Fetches ad data from a JSON-over-HTTP server in two steps: loadPackageRefs posts a count and
 * gets candidate package names from the adscpc endpoint, and loadAppParts posts package names plus
 * host-app and device details to adsapp and turns the reply into LuckyMoneyPart records. Both
 * start from buildBaseJson, which looks up the channel id and token in the shared static maps, and
 * both prefix their endpoint with baseUrl, so these static fields must be filled before either
 * request runs. Requests run synchronously on the calling thread, and a reply whose code field is
 * not 200 raises an exception.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.talrobex.ad.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告数据的网络请求
 */
public class AdSdkConstants {
    /**
     * Token per channel key; buildBaseJson looks up the same key here as in channelIds.
     */
    public static Map<String, String> tokens = new HashMap<>(0);
    public static Map<String, String> channelIds = new HashMap<>(0);
    /**
     * Endpoint names are appended with no separator, so any trailing slash must be part of this
     * value.
     */
    public static String baseUrl = "";
    /**
     * Read by loadAppParts to choose whether IMEI, IMSI and MAC address go into the request.
     */
    public static boolean sendDeviceIds = false;

    /**
     * 请求广告包名
     *
     * @param limit       请求的数量
     * @return 返回的包名列表
     * @throws Exception 请求有问题抛出异常
     */
    public static List<PackageRef> loadPackageRefs(int limit, String channelId, Object tag) throws Exception {
        // Request body for the package list: channel credentials, adstype "all" and a range from
        // "0" to limit.
        JSONObject json = buildBaseJson(channelId);
        json.put("adstype", "all");
        json.put("start_num", "0");
        json.put("end_num", limit);
        Request request = new Request.Builder()
                //使用MediaType定义请求的数据类型JSON类型
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , String.valueOf(json)))
                .url(AdSdkConstants.baseUrl + "adscpc")
                .tag(tag)
                .build();
        // execute() blocks until the response arrives, so this must not run on Android's main
        // thread.
        String body = CacheTagCleaner.getClient()
                .newCall(request)
                .execute()
                .body()
                .string();
        if (TextUtils.isEmpty(body)) {
            throw new IllegalArgumentException("response package body is empty");
        }
        JSONObject result = new JSONObject(body);
        // A missing code field defaults to 0 and is treated as an error like any other non-200
        // code.
        int code = result.optInt("code", 0);
        if (code != 200) {
            throw new RuntimeException(StringUtils.concat("http error, code = : ", code));
        }
        JSONArray dataArray = result.optJSONArray("data");
        List<PackageRef> adPackages = new ArrayList<>();
        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject packObject = dataArray.optJSONObject(i);
            PackageRef adPackage = new PackageRef();
            adPackage.packageName = packObject.optString("package_name", "");
            packObject.optDouble("price", 0.0);
            // Entries without a package name are dropped, so the result can be shorter than the
            // data array.
            if (!TextUtils.isEmpty(adPackage.packageName)) {
                adPackages.add(adPackage);
            }
        }
        return adPackages;
    }

    /**
     * 根据包名列表，请求广告数据
     *
     * @param packages 包名列表
     * @return 从服务端请求的广告数据
     * @throws Exception 请求异常的时候抛出
     */
    public static List<LuckyMoneyPart> loadAppParts(List<String> packages, String channelId, Object tag, boolean hasTitle) throws Exception {
        JSONObject json = buildBaseJson(channelId);
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Joins names with commas and trims the last one, e.g. ["a", "b"] builds "a,b," and
            // becomes "a,b"; when the list counts as empty the field is sent as an empty string.
            if (!AppContext2.isCollectionEmpty(packages)) {
                for (String aPackage : packages) {
                    stringBuilder.append(aPackage).append(",");
                }
                if (stringBuilder.length() >= 1 &&
                        stringBuilder.lastIndexOf(",") == stringBuilder.length() - 1) {
                    stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                }
            }
            json.put("package_names", stringBuilder.toString());
            json.put("host_package_name", AppContext2.appConfig.packageName);
            json.put("host_package_version", AppContext2.appConfig.versionName);
            json.put("host_package_code", AppContext2.appConfig.versionCode);
            json.put("ip", DeviceInfo.getIp(true));
            // Each helper check throws into the catch at the end of this block, which only prints
            // the trace, so the request is still sent carrying just the fields added before the
            // throw.
            if (AppContext2.helper == null) {
                throw new NullPointerException();
            }
            json.put("api_level", Build.VERSION.SDK_INT);
            if (AppContext2.helper == null) {
                throw new NullPointerException();
            }
            json.put("api_version", Build.VERSION.SDK_INT);
            if (AppContext2.helper == null) {
                throw new NullPointerException();
            }
            json.put("phone_model", Build.MODEL);
            if (AppContext2.helper == null) {
                throw new NullPointerException();
            }
            json.put("phone_brand", Build.BRAND);
            json.put("android_id", DeviceInfo.getAndroidId());
            String abiType;
            // x86 is tested first, so an ABI such as x86_64 reports "x86"; unknown values and
            // lookup failures both fall back to "armeabi".
            try {
                String abi = AppContext2.getSystemProperty("ro.product.cpu.abi");
                if (abi.contains("x86")) {
                    abiType = "x86";
                } else if (abi.contains("armeabi-v7a")) {
                    abiType = "armeabi-v7a";
                } else if (abi.contains("arm64-v8a")) {
                    abiType = "arm64-v8a";
                } else {
                    abiType = "armeabi";
                }
            } catch (Exception e) {
                abiType = "armeabi";
            }
            json.put("abi_type", abiType);
            if (AdSdkConstants.sendDeviceIds) {
                json.put("phone_imei", DeviceInfo.getImei(true));
                json.put("phone_imsi", DeviceInfo.getImsi(true));
                json.put("mac_address", MemoryInfoUtil.getMacAddress());
            } else {
                json.put("phone_imei", "");
                json.put("phone_imsi", "");
                json.put("mac_address", "02:00:00:00:00:00");
                // Carrier and CSC are sent only in this branch, when device identifiers are
                // withheld.
                json.put("carrier", DeviceInfo.getCarrier(true));
                json.put("csc", DeviceInfo.getCsc(true));
            }
            DisplayMetrics displayMetrics = AppContext2.application.getResources().getDisplayMetrics();
            json.put("screen_size", "" + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request request = new Request.Builder()
                //使用MediaType定义请求的数据类型JSON类型
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                        , String.valueOf(json)))
                .url(AdSdkConstants.baseUrl + "adsapp")
                .tag(tag)
                .build();
        String body = CacheTagCleaner.getClient()
                .newCall(request)
                .execute()
                .body()
                .string();
        if (TextUtils.isEmpty(body)) {
            throw new IllegalArgumentException("response body is empty");
        }
        JSONObject result = new JSONObject(body);
        int code = result.optInt("code", 0);
        if (code != 200) {
            throw new RuntimeException(StringUtils.concat("http error, code = : ", code));
        }
        JSONArray dataArray = result.optJSONArray("data");
        List<LuckyMoneyPart> parts = new ArrayList<>();
        // The parser expects every data item to carry apks, icons and impr_url arrays or objects,
        // and every apk entry a download_url object.
        for (int i = 0; i < dataArray.length(); ++i) {
            JSONObject dataJsonObject = dataArray.optJSONObject(i);
            LuckyMoneyPart part = new LuckyMoneyPart();
            JSONArray apkArray = dataJsonObject.optJSONArray("apks");
            int length = apkArray.length();
            part.apks = new ArrayList<>();
            for (int j = 0; j < length; ++j) {
                JSONObject downloadJson = apkArray.optJSONObject(j);
                LuckyMoneyPart.TaskAdInfo downloadInfo = new LuckyMoneyPart.TaskAdInfo();
                // Size comes from the "bytes" field and is 0 when absent.
                downloadInfo.size = downloadJson.optInt("bytes", 0);
                downloadInfo.md5 = downloadJson.optString("md5", "");
                LuckyMoneyPart.TaskAdInfo.TaskAdItem downloadUrlItem = new LuckyMoneyPart.TaskAdInfo.TaskAdItem();
                JSONObject downloadUrlJson = downloadJson.optJSONObject("download_url");
                downloadUrlItem.url = downloadUrlJson.optString("url", "");
                downloadInfo.download = downloadUrlItem;
                part.apks.add(downloadInfo);
            }
            part.description = dataJsonObject.optString("description", "");
            part.tagline = dataJsonObject.optString("tagline", "");
            part.downloadFinishUrl = dataJsonObject.optString("download_finish_url", "");
            part.downloadStartUrl = dataJsonObject.optString("download_start_url", "");
            LuckyMoneyPart.IconSet iconSet = new LuckyMoneyPart.IconSet();
            JSONObject iconJson = dataJsonObject.optJSONObject("icons");
            iconSet.px100 = iconJson.optString("px100", "");
            part.icons = iconSet;
            JSONArray imprArray = dataJsonObject.optJSONArray("impr_url");
            part.imprUrls = new ArrayList<>();
            for (int j = 0; j < imprArray.length(); ++j) {
                part.imprUrls.add(imprArray.optString(j, ""));
            }
            part.installFinishUrl = dataJsonObject.optString("install_finish_url", "");
            part.packageName = dataJsonObject.optString("package_name", "");
            // With hasTitle the name gets a localized prefix: the download string for download
            // parts, else the pull-live string, else nothing, so a download part titled "X"
            // becomes the download text followed by "X".
            if (hasTitle) {
                String titlePrefix = part.isDownload() ? AppContext2.application.getResources().getString(R.string.download)
                        : part.isPullLive() ? AppContext2.application.getResources().getString(R.string.pull_live)
                        : "";
                part.appName = StringUtils.newBuilder(titlePrefix).append(dataJsonObject.optString("title", "")).toString();
            } else {
                part.appName = dataJsonObject.optString("title", "");
            }
            parts.add(part);
        }
        return parts;
    }

    /**
     * 根据渠道获取基本的请求json
     *
     * @param channelId 渠道
     * @return json object
     */
    public static JSONObject buildBaseJson(String channelId) {
        // org.json's put removes a key whose value is null, so a channel missing from the maps
        // yields a body without channelid and token.
        JSONObject json = new JSONObject();
        try {
            json.put("channelid", channelIds.get(channelId));
            json.put("token", tokens.get(channelId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
