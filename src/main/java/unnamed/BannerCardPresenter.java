/*
 * Presenter for a banner card: on a scale refresh it looks up the cached video entry for the
 * layout id and, when one exists, logs an exception at debug level and clears the view's cover and
 * title.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class BannerCardPresenter extends BasePresenter<BannerCardView> {
    public BannerCardPresenter(final BannerCardView view) {
        super(view);
    }

    @Override
    public void refreshScale(final CubeLayoutInfo cubeLayoutInfo, final int n) {
        VideoCache videoCache;
        videoCache = (VideoCache) ((CubeCache.Holder) null).cache.get(Constants.TAG, cubeLayoutInfo.getId());
        if (videoCache != null) {
            try {
                throw null;
            } catch (Exception ex) {
                GameLogger.logger.debug("VideoGroupPresenter", "BannerCardItemPresenter#refreshScale", ex);
                this.view.setCover(null);
                this.view.setTitle(null);
            }
        }
    }


}
