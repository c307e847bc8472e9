/*
 * Five callbacks, show, click, close, reward and complete, each given the ActivityTask concerned.
 */
package unnamed;

 public interface AdEventListener {
    void onShow(ActivityTask task);

    void onClick(ActivityTask task);

    void onClose(ActivityTask task);

    void onReward(ActivityTask task);

    void onComplete(ActivityTask task);
}
