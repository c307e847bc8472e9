/*
 * Scatters ten copies of the view's image over adView on each run, with random size, position and
 * transparency; it only adds views and never removes them.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrobex.business.ad.specialad.ui.view.PopAdAnimView;

public class AdSparkleRunnable implements Runnable {

    public final PopAdAnimView adView;

    public AdSparkleRunnable(PopAdAnimView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        // 填入 10 个随机大小、位置和透明度的图片
        int count = 10;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(adView.getContext());
            imageView.setImageResource(adView.imageResId);
            // The range is inclusive, so minSize 20 and maxSize 40 gives 21 possible sizes; if
            // maxSize is below minSize, nextInt throws.
            int size = adView.random.nextInt(adView.maxSize - adView.minSize + 1) + adView.minSize;
            // The Math.max with 1 keeps the bound positive before layout, when width or height is
            // 0, so images land at 0.
            int x = adView.random.nextInt(Math.max(1, adView.getWidth()));
            int y = adView.random.nextInt(Math.max(1, adView.getHeight()));
            // Alpha falls between 100 and 199, out of 255.
            imageView.setImageAlpha(adView.random.nextInt(100) + 100);
            imageView.setTranslationX(x);
            imageView.setTranslationY(y);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            adView.addView(imageView, params);
        }
    }
}
