/*
 * Supplies the app id, channel, version, counters, parameter maps and whitelist; each
 * implementation decides where these values come from.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * SDK 信息来源
 */
public interface SdkInfoSource {

    String getAppId();

    /**
     * 渠道号
     */
    String getChannel();

    String getVersion();

    /**
     * 计数器
     */
    Map<String, Integer> getCounters();

    /**
     * 外层参数
     */
    Map<String, Object> getParams();

    /**
     * 额外参数
     */
    Map<String, Object> getExtras();

    /**
     * 额外定义的白名单
     */
    List<String> getWhitelist();
}
