/*
 * When run, delivers one response status code and header map to a ParcelableNetworkListener,
 * wrapping both in a ParcelableHeader.
 */
package unnamed;

import android.os.RemoteException;

import anetwork.channel.aidl.ParcelableHeader;

import java.util.Map;

/**
 * 定义：网络请求 --》返回头Task
 */

public class HeaderNotifyTask implements Runnable {
    @SuppressWarnings("rawtypes")
    public final Map headers;
    public final ParcelableNetworkListener listener;
    public final int statusCode;

    public HeaderNotifyTask(NetworkSession session, ParcelableNetworkListener listener, int statusCode, @SuppressWarnings("rawtypes") Map headers) {
        this.listener = listener;
        this.statusCode = statusCode;
        this.headers = headers;
    }

    @Override
    public void run() {
        try {
            // A RemoteException from the listener is dropped and the listener's boolean result is
            // ignored, so a failed delivery passes silently.
            listener.onResponseHeader(statusCode, new ParcelableHeader(statusCode, headers));
        } catch (RemoteException ignored) {
        }
    }
}
