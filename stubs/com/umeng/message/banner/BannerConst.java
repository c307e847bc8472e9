// Stand-in for the Umeng push SDK's (com.umeng.message.banner) BannerConst, which no public registry serves.
package com.umeng.message.banner;

/** The styles of notification ads and floating banner ads. */
public class BannerConst {

    /** Notification ad styles, by their "style" value. */
    public enum BannerNotificationType {
        TEXT(1, false), TEXT_ICON(2, true), TEXT_PICTURE(3, true);

        private final int value;
        private final boolean image;

        BannerNotificationType(int value, boolean image) {
            this.value = value;
            this.image = image;
        }

        public static BannerNotificationType of(int value) {
            for (BannerNotificationType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public boolean hasImage() {
            return image;
        }
    }

    /** Floating banner styles, by their "style" value. */
    public enum BannerFloatingType {
        TEXT(1, false), PICTURE(2, true);

        private final int value;
        private final boolean image;

        BannerFloatingType(int value, boolean image) {
            this.value = value;
            this.image = image;
        }

        public static BannerFloatingType of(int value) {
            for (BannerFloatingType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }

        public boolean hasImage() {
            return image;
        }
    }
}
