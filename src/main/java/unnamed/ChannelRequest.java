/*
 * Declares an empty callback type and a constructor that ignores its arguments.
 */
package unnamed;

public final class ChannelRequest {

    public interface ConfigCallback {

    }

    public ChannelRequest(String requestId, ChannelConfig config, ConfigCallback callback) {

    }
}
