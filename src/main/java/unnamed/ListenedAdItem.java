/*
 * Base for loaded SDK ads whose events go to one AdItemListener. notifyShow first raises the shown
 * count for the ad's position id and then tells the listener; click, close and complete only tell
 * the listener. TtVideoEvents holds the Pangle video callbacks, so SDK listener subclasses forward
 * them to these notify methods.
 */
package unnamed;

/**
 * A loaded SDK ad whose show, click and close reach {@link #listener}; a show also counts for its ad kind.
 */
public class ListenedAdItem extends AdItem2 {
    public AdItemListener listener;

    public ListenedAdItem(String posId) {
        super(posId);
    }

    public void notifyShow() {
        // The count is raised even when no listener is set.
        AdConfigManager.Holder.INSTANCE.increaseShownCount(posId);
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void notifyClick() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void notifyClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void notifyComplete() {
        if (listener != null) {
            listener.onAdComplete(this);
        }
    }

    /** The events a Pangle video ad (full-screen or reward) reports, passed to its holder. */
    public static class TtVideoEvents {
        public final ListenedAdItem holder;

        public TtVideoEvents(ListenedAdItem holder) {
            this.holder = holder;
        }

        public void onAdShow() {
            holder.notifyShow();
        }

        public void onAdVideoBarClick() {
            holder.notifyClick();
        }

        public void onAdClose() {
            holder.notifyClosed();
        }

        public void onVideoComplete() {
            holder.notifyComplete();
        }
    }
}
