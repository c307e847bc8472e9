/*
 * Builds and sends a gamemoneysdk_load_web_view event. The constructor gives every field a
 * default. The static helpers overwrite the operation, game name, URL and X5 flag, plus error
 * detail and code for failures, and then report. Operation and X5 go straight into params as
 * strings, X5 as 1 or 0.
 */
package unnamed;

public class WebViewLoadReport extends BaseEventRecorder {

    /**
     * 构造函数初始化存储容器。
     */
    public WebViewLoadReport() {
        super("gamemoneysdk_load_web_view");
        // Defaults make every field present even when a helper leaves it unset; op starts at 0 and
        // x5 at 0.
        setOperation(0);
        put("error_code", "");
        // Narrowed to a byte before conversion, so a value above 127 wraps; for example, 200
        // becomes "-56".
        byte networkType = (byte) SpStore.getNetworkType(AppContext.getContext());
        params.put("network", String.valueOf(networkType));
        setX5Flag(false);
        put("game_name", "");
        put("url", "");
        put("error_detail", "");
    }

    public static void reportLoad(int operation, String gameName, String url, boolean isX5) {
        WebViewLoadReport report = new WebViewLoadReport();
        report.setOperation(operation);
        report.put("game_name", gameName);
        report.put("url", url);
        report.setX5Flag(isX5);
        report.report();
    }

    public static void reportLoadError(int operation, String gameName, String url, String errorDetail, String errorCode, boolean isX5) {
        WebViewLoadReport report = new WebViewLoadReport();
        report.setOperation(operation);
        report.put("game_name", gameName);
        report.put("url", url);
        report.put("error_detail", errorDetail);
        report.put("error_code", errorCode);
        report.setX5Flag(isX5);
        report.report();
    }

    public final WebViewLoadReport setOperation(int operation) {
        params.put("op", String.valueOf(operation));
        return this;
    }

    public final WebViewLoadReport setX5Flag(boolean value) {
        params.put("x5", String.valueOf(value ? 1 : 0));
        return this;
    }
}
