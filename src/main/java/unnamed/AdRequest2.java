/*
 * Holds the fixed context, SDK slot id and ad type name of one load request of the new loader.
 */
package unnamed;

import android.content.Context;

/**
 * One SDK ad request of the new ad loader: the context to load in, the SDK slot id and the ad type name.
 */
public class AdRequest2 {
    public final Context context;
    public final String codeId;
    public final String type;

    public AdRequest2(Context context, String codeId, String type) {
        this.context = context;
        this.codeId = codeId;
        this.type = type;
    }
}
