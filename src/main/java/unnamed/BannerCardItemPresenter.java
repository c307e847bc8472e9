/*
 * Binds one banner card. It fetches the card's description by context key and card id, removes
 * entries whose target does not pass SdkHelper.isTrustedUrl, applies the description's "a:b" scale
 * to the view, and passes the remaining banners to the view. A missing description ends binding
 * with no change to the view.
 */
package unnamed;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.Iterator;
import java.util.List;

public class BannerCardItemPresenter extends BasePresenter<BannerCardView> {

    public BannerDescInfo bannerInfo;

    public BannerCardItemPresenter(BannerCardView view) {
        super(view);
    }

    @Override
    public void bindData(CubeLayoutInfo info, int position) {
        String cardId = info.getId();

        BannerDescInfo bannerDescInfo = (BannerDescInfo) ((CardDescRepository.Holder) null).repository.getDescInfo(cubeContext.key, cardId);
        if (bannerDescInfo == null) {
            // data is invalid.
            return;
        }

        // filter untrusted targets.
        List<BannerDescInfo.Data> data = bannerDescInfo.getData();
        if (SpStore.hasItems(data)) {
            // Removing through the iterator edits the list owned by the description object, so the
            // stored description also loses the rejected entries.
            Iterator<BannerDescInfo.Data> iterator = data.iterator();
            while (iterator.hasNext()) {
                BannerDescInfo.Data banner = iterator.next();
                if (!SdkHelper.isTrustedUrl(banner.getTarget())) {
                    iterator.remove();
                }
            }
        }

        bannerInfo = bannerDescInfo;
        try {
            // A scale of "16:9" gives setScale(16, 9); a scale with no colon, such as "16", gives
            // a denominator of 0. A part that is not numeric, or a null scale, throws. The
            // exception is logged, the scale is not set, and banners are still bound below.
            String[] scaleArray = bannerDescInfo.getScale().split(":");
            String scaleNumerator = scaleArray[0];
            String scaleDenominator = scaleArray.length >= 2 ? scaleArray[1] : "0";
            int scaleNumeratorInt = Integer.parseInt(scaleNumerator);
            int scaleDenominatorInt = Integer.parseInt(scaleDenominator);

            view.setScale(scaleNumeratorInt, scaleDenominatorInt);
        } catch (Exception ex) {
            GameLogger.logger.error("BannerCardItemPresenter", "BannerCardItemPresenter" + "#refreshScale", ex);
        }
        if (bannerInfo != null) {
            List<BannerDescInfo.Data> bannerData = bannerInfo.getData();
            // Banners reach the view only when SpStore.hasItems accepts the filtered list, so a
            // list emptied by filtering is not pushed.
            if (SpStore.hasItems(bannerData)) {
                view.setBannerData(bannerData);
            }
        }
    }
}
