/*
 * Load callback for a ShareDialog that only stores the dialog and a LoadRequest.
 */
package unnamed;

public class DualSourceListener implements ShareDialog.LoadCallback {
    public final ShareDialog owner;
    public final LoadRequest source;

    public DualSourceListener(ShareDialog owner, LoadRequest source) {
        this.owner = owner;
        this.source = source;
    }
}
