/*
 * One callback that delivers response data, config data and error info together.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(ResponseData data, ConfigData config, ErrorInfo error);
}
