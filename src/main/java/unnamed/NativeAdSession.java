package unnamed;

import com.ak.torch.core.loader.nati.TorchNativeAdLoader;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 广告加载任务的实体类
 */
public abstract class NativeAdSession {
    //广告数据加载结果回调
    public ResultCallback listener;

    public StateListener stateListener;

    //广告数据
    public List<LuckyMoneyPart> adList;

    //广告加载器
    public TorchNativeAdLoader loader;

    public Disposable adRequest;

    /**
     * Drops the listeners first so nothing is delivered after release. It then destroys the loader
     * and cancels the app-list and package-list requests by tag. The request is disposed only
     * when it is not disposed yet.
     */
    public void release() {

        listener = null;
        stateListener = null;
        if (loader != null) {
            loader.destroy();
            loader = null;
        }
        CacheTagCleaner.cancelAll("tag_rqe_app_list");
        CacheTagCleaner.cancelAll("tag_rqe_package_list");
        if (adRequest != null && !adRequest.isDisposed()) {
            adRequest.dispose();
        }
        adList = null;
    }

    public interface StateListener {
    }

    public interface ResultCallback {
        void onAdsLoaded(List<LuckyMoneyPart> adList);
    }


}
