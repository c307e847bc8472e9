/*
 * Implements ShareConfigLoader.Callback and keeps the ShareConfigProvider it was constructed with.
 * It adds no behaviour of its own.
 */
package unnamed;

public class ShareConfigCallback implements ShareConfigLoader.Callback {

    public final ShareConfigProvider provider;

    public ShareConfigCallback(ShareConfigProvider provider) {
        this.provider = provider;
    }
}
