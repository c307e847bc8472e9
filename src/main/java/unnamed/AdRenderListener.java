/*
 * A callback pair for the outcome of rendering a loaded ad item's view.
 */
package unnamed;

/**
 * Told whether a loaded ad's view could be rendered.
 */
public interface AdRenderListener {
    void onRenderSuccess(AdItem2 ad);

    void onRenderFail(AdItem2 ad, int code, String message);
}
