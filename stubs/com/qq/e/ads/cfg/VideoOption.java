// Stand-in for the GDT ad SDK (VideoOption, video play settings): holds what the app sets.
package com.qq.e.ads.cfg;

/** Video play settings of an ad. */
public class VideoOption {
    public boolean autoPlayMuted = true;
    public int autoPlayPolicy;
    public boolean detailPageMuted;

    /** Auto-play policies. */
    public static final class AutoPlayPolicy {
        public static final int WIFI = 0;

        private AutoPlayPolicy() {
        }
    }

    /** Builds a VideoOption. */
    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            option.detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
