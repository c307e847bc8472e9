// Stand-in for the JD ad SDK (JadPlacementParams, the settings of one ad request): holds what the app sets.
package com.jd.ad.sdk.work;

/** The position id and size of one ad request. */
public class JadPlacementParams {
    public String placementId;
    public float width;
    public float height;
    public float tolerateTime;

    /** Builds the request settings. */
    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            params.tolerateTime = seconds;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
