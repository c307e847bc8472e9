/*
 * Usage-time event with category "app" and name "appUsageTime" that carries the duration in
 * milliseconds.
 */
package unnamed;

import java.util.Map;

/**
 * 应用使用时长
 */
public class AppUsageTimeEvent extends BaseAppEvent {
    public final long durationMs;

    public AppUsageTimeEvent(long durationMs, boolean willSend) {
        super("app", "appUsageTime", willSend);
        this.durationMs = durationMs;
    }

    @Override
    public void addParams(Map<String, String> events) {
        // The duration is sent as a decimal string under key ex1, for example 90000 becomes
        // "90000".
        events.put("ex1", String.valueOf(durationMs));
    }
}
