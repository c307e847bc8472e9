/*
 * Callbacks a reward page implements: title and subtitle text, then click, shown, close, reward
 * and stop events, each with its SDK number.
 */
package unnamed;

/**
 * Events of a reward video as a reward page sees them; the ints name the ad's SDK.
 */
public interface RewardListener {
    void onRewardTitle(String title);

    void onRewardSubtitle(String subTitle);

    void onRewardClick(int biddingType);

    void onRewardShown(int biddingType);

    void onRewardClose(int biddingType);

    void onRewardSuccess(int biddingType);

    void onVideoStop(int biddingType);
}
