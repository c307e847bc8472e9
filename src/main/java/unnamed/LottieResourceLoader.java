/*
 * Loads a Lottie composition from a raw resource synchronously as a Callable, so the load can run
 * on an executor while the view waits for the result.
 */
package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieResourceLoader implements Callable {
    public final LottieAnimationView view;
    public final int resId;

    public LottieResourceLoader(LottieAnimationView view, int resId) {
        this.view = view;
        this.resId = resId;
    }

    @Override
    public Object call() throws Exception {
        LottieResult<LottieComposition> result;
        // When the view's n flag is set, a cache key built from the context and resource id is
        // passed; otherwise a null key is passed.
        if (this.view.n) {
            Context context = this.view.getContext();
            result = LottieCompositionFactory.fromRawResSync(context, this.resId, LottieCompositionFactory.rawResCacheKey(context, this.resId));
        } else {
            result = LottieCompositionFactory.fromRawResSync(this.view.getContext(), this.resId, null);
        }
        return result;
    }
}
