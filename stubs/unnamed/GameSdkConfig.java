// Stands in for the game SDK's settings bean, which no registry serves.
package unnamed;

/** Settings handed to GameSdk.init: the app's id and game host, and the ad ids and rates of the games. */
public class GameSdkConfig {
    public String appId;
    public String appHost;
    public TtAdConfig ttAdConfig;
    public GdtAdConfig gdtAdConfig;
    public int rewardAdProbability;
    public int interstitialAdProbability;
    public boolean quitConfirmEnabled;

    /** Pangle ad ids of the games. */
    public static class TtAdConfig {
        public String rewardVideoId;
        public String bannerId;
        public String interstitialId;
        public String fullVideoId;
        public String expressBannerId;
        public String expressInteractionId;
        public String gameEndExpressId;
    }

    /** GDT ad ids of the games. */
    public static class GdtAdConfig {
        public String appId;
        public String rewardVideoId;
        public String interstitialId;
    }
}
