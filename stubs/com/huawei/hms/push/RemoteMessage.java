// Stand-in for Huawei HMS's (com.huawei.hms.push) RemoteMessage, which no public registry serves.
package com.huawei.hms.push;

/** A push message from HMS. */
public class RemoteMessage {

    /** The notification part of a push message. */
    public static class Notification {

        private final String intentUri;
        private final int notifyId;

        public Notification(String intentUri, int notifyId) {
            this.intentUri = intentUri;
            this.notifyId = notifyId;
        }

        public String getIntentUri() {
            return intentUri;
        }

        public int getNotifyId() {
            return notifyId;
        }
    }
}
