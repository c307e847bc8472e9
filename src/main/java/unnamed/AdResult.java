/*
 * Pairs a shown splash's SDK type with its ad object; the type tells how to cast ad, and
 * AdProviderSix passes 6 with its SplashAd.
 */
package unnamed;

/**
 * A splash ad that has shown: its SDK type (1 Pangle TTSplashAd, 2 GDT SplashAD) and the SDK's ad object.
 */
public class AdResult {
    public final int type;
    public final Object ad;

    public AdResult(int type, Object ad) {
        this.type = type;
        this.ad = ad;
    }
}
