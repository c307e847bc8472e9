// Stand-in for the Kuaishou (KS) SDK's com.kwad.sdk.api.KsScene, which no public registry serves.
// Only the members this app calls are here.
package com.kwad.sdk.api;

/**
 * Describes an ad/content slot by its position id.
 */
public class KsScene {
    public final long posId;

    public KsScene(long posId) {
        this.posId = posId;
    }

    /**
     * Builds a scene for one position id.
     */
    public static class Builder {
        public final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public int adNum = 1;
        public int width;
        public boolean needShowMiniWindow;

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder needShowMiniWindow(boolean show) {
            this.needShowMiniWindow = show;
            return this;
        }

        /**
         * Only posId survives here; the Kuaishou SDK's KsScene also keeps adNum and width.
         */
        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
