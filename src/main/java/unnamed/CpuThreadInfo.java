/*
 * Holds the CPU core count and the SDK thread count and thread names, and turns them into a JSON
 * object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class CpuThreadInfo {

    // CPU核心数
    public int cupCount = CpuInfoConstants.cpuCount;

    // SDK线程数信息
    public int sdkThreadCount = 0;
    // SDK线程信息
    public String sdkThreadNames = "";


    public CpuThreadInfo(int threadCount,String threadNames) {
        this.sdkThreadCount = threadCount;
        this.sdkThreadNames = threadNames;
    }

    /**
     * Returns null rather than a partly filled object if any put throws JSONException, so callers
     * must handle a null result.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cupCount", cupCount);
            jsonObject.put("sdkThreadCount", sdkThreadCount);
            jsonObject.put("sdkThreadNames", sdkThreadNames);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }
}
