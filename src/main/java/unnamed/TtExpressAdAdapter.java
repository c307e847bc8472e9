/*
 * Adapts a TTNativeExpressAd to the BaseAdAdapter contract. render wires the ad's interaction
 * callbacks to adListener, installs a dislike dialog when the ad offers filter words, and starts
 * rendering. show then attaches the ad's express view to the container of config. The rendered
 * flag links the render-success callback to later render calls.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class TtExpressAdAdapter extends BaseAdAdapter<TTNativeExpressAd> {

  /**
   * Set only by onRenderSuccess and never cleared, so any later render call reports success at
   * once.
   */
  public boolean rendered;

  public TtExpressAdAdapter(@NonNull TTNativeExpressAd ad, @NonNull final AdSlot2 adSlot, @NonNull final AdListener3 listener) {
    super(ad, adSlot, listener);
  }

  @Override
  public void show(Activity activity) {
    View expressAdView = getView();
    // Skipping a view that already has a parent keeps addView from throwing IllegalStateException
    // when show runs more than once.
    if (expressAdView != null && expressAdView.getParent() == null) {
      if (config != null) {
        ViewGroup container = config.container;
        if (container != null) {
          container.addView(expressAdView);
        }
      }
    }
  }

  @Nullable
  @Override
  public View getView() {
    return ad == null ? null : ad.getExpressAdView();
  }

  @Override
  public void render(@NonNull Activity activity, @Nullable final AdConfig adConfig, @Nullable AdInteractionListener adInteractionListener) {
    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
      @Override
      public void onAdClicked(View view, int i) {
        adListener.onAdClicked();
      }

      @Override
      public void onAdShow(View view, int i) {
        adListener.onAdShow();
      }

      @Override
      public void onRenderFail(View view, String s, int i) {
        adListener.onRenderFail();
      }

      @Override
      public void onRenderSuccess(View view, float width, float height) {
        rendered = true;
        adListener.onRendered(true);
      }
    });
    DislikeInfo dislikeInfo = ad.getDislikeInfo();
    if (dislikeInfo != null
            && dislikeInfo.getFilterWords() != null
            && !dislikeInfo.getFilterWords().isEmpty()) {
    // Built only when there is at least one filter word; with a null or empty list,
    // setDislikeDialog is never called.
    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo.getFilterWords());
    dislikeDialog.dislikeListener = new DislikeDialog.DislikeListener() {
      @Override
      public void onSelected(FilterWord filterWord) {
        // Choosing a filter word removes the ad view from the container given to render, if there
        // is one, and reports the ad closed in either case.
        if (adConfig != null) {
          ViewGroup container = adConfig.container;
          if (container != null) {
            container.removeView(getView());
          }
        }
        adListener.onAdClosed();
      }
    };
    ad.setDislikeDialog(dislikeDialog);
    }
    // A repeat render after an earlier success reports onRendered(true) before ad.render starts
    // again, so the listener may hear success twice.
    if (rendered) {
      adListener.onRendered(true);
    }
    ad.render();
  }

  @Override
  public void destroy4() {
    if (ad != null) {
      ad.destroy();
    }
  }

  @Override
  public boolean isCacheable() {
    return false;
  }
}
