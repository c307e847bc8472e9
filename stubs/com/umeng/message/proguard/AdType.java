// Stand-in for the Umeng push SDK's (com.umeng.message.proguard) AdType, which no public registry serves.
package com.umeng.message.proguard;

/** The kinds of push ads, by their "type" value. */
public enum AdType {
    NOTIFICATION(1), BANNER(2);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public static AdType of(int value) {
        for (AdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
