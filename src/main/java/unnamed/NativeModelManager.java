/*
 * Keeps in-memory registries, keyed by model id, of download models, config data, ad download
 * settings and native ad models; the native models are also persisted through NativeModelStore.
 * loadNativeModels fills the native map from the store once, on a background task. putNativeModel
 * writes to both memory and store. removeNativeModels removes entries from memory at once and
 * deletes them from the store on a background task. Lookups scan the native map by key, by
 * download id, by the extra id or by URL.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class NativeModelManager {

    public final ConcurrentHashMap<Long, DownloadModel> downloadInfos = new ConcurrentHashMap<Long, DownloadModel>();
    public final ConcurrentHashMap<Long, ConfigData> appInfos = new ConcurrentHashMap<Long, ConfigData>();
    public final ConcurrentHashMap<Long, AdDownloadSettings> adInfos = new ConcurrentHashMap<Long, AdDownloadSettings>();
    public final ConcurrentHashMap<Long, AdInfo> nativeModels = new ConcurrentHashMap<Long, AdInfo>();
    /**
     * Set only after the stored models are loaded; it is volatile so the unlocked first check in
     * loadNativeModels sees a load completed on another thread.
     */
    public volatile boolean initialized = false;

    public void loadNativeModels() {
        TaskDispatcher.Holder.INSTANCE.execute(new Runnable() {
            public void run() {
                // Double-checked: the flag is tested both outside and inside the lock, so
                // concurrent calls read the store only once.
                if (!NativeModelManager.this.initialized) {
                    synchronized (NativeModelManager.class) {
                        if (!NativeModelManager.this.initialized) {

                            // putAll replaces any in-memory entry with the same id by its stored
                            // copy.
                            nativeModels.putAll(NativeModelStore.Holder.INSTANCE.loadAll());

                            NativeModelManager.this.initialized = true;
                        }
                    }
                }

            }
        }, true);
    }

    public AdInfo getNativeModel(long id) {
        return nativeModels.get(id);
    }

    /**
     * Always returns a bundle with non-null config and settings, substituting ConfigDataImpl and
     * NoOpSettings when nothing was put for the id; downloadModel stays null when absent.
     */
    @NonNull
    public ModelBundle getModelBundle(long id) {
        ModelBundle modelBundle = new ModelBundle();
        modelBundle.id = id;
        modelBundle.downloadModel = downloadInfos.get(id);
        modelBundle.config = appInfos.get(id);
        if (modelBundle.config == null) {
            modelBundle.config = new ConfigDataImpl();
        }
        modelBundle.settings = adInfos.get(id);
        if (modelBundle.settings == null) {
            modelBundle.settings = new NoOpSettings();
        }
        return modelBundle;
    }

    public void putDownloadInfo(DownloadModel downloadInfo) {
        // Null is ignored; otherwise the model is stored under its own id, replacing any earlier
        // entry.
        if (downloadInfo != null) {
            downloadInfos.put(Long.valueOf(downloadInfo.getId()), downloadInfo);
            if (downloadInfo.getEventListener() != null) {
                // the event listener is read but not notified
                downloadInfo.getEventListener();
                downloadInfo.getId();
                downloadInfo.getEventListener();
                downloadInfo.getExtra();
            }

        }
    }

    public void putAppInfo(long modelId, ConfigData info) {
        // A null info is ignored rather than clearing the entry for this id; putAdInfo behaves the
        // same way.
        if (info != null) {
            appInfos.put(Long.valueOf(modelId), info);

        }

    }

    public void putAdInfo(long modelId, AdDownloadSettings adInfo) {
        if (adInfo != null) {
            adInfos.put(Long.valueOf(modelId), adInfo);
        }
    }

    /**
     * Synchronized so the memory update and the store save of concurrent puts run one at a time.
     */
    public synchronized void putNativeModel(AdInfo model) {
        if (model == null) {
            return;
        }

        nativeModels.put(model.id, model);
        NativeModelStore.Holder.INSTANCE.save(model);
    }

    public DownloadModel getDownloadInfo(long modelId) {
        return (DownloadModel) downloadInfos.get(Long.valueOf(modelId));
    }

    public AdInfo getNativeModelByKey(String modelKey) {
        // A null or empty key returns null; otherwise the first model in map iteration order with
        // an equal modelKey is returned.
        if (TextUtils.isEmpty(modelKey)) {
            return null;
        }

        for (AdInfo nativeModel : nativeModels.values()) {
            if (nativeModel != null && modelKey.equals(nativeModel.modelKey)) {
                return nativeModel;
            }
        }
        return null;
    }

    /**
     * Matching runs in three stages and returns the first hit: first a model whose downloadId
     * equals info.z(), then a model whose id equals the extra value in the JSON held in info.h,
     * then a model whose downloadUrl equals info.d. For example, if no download id matches, info.h
     * holds 42 under extra and model 42 is present, then model 42 is returned.
     */
    public AdInfo findNativeModelByInfo(DownloadInfo info) {
        if (info == null) {
            return null;
        }

        for (AdInfo nativeModel : nativeModels.values()) {
            if (nativeModel != null && nativeModel.downloadId == info.z()) {
                return nativeModel;
            }
        }

        if (!TextUtils.isEmpty(info.h)) {
            try {
                JSONObject json = new JSONObject(info.h);
                long extraId = CryptoUtils.getLong(json, "extra");
                // An extra id of 0 skips the id search. A nonzero id with no matching model is
                // reported to ExceptionMonitor, and the search then falls through to the URL
                // stage.
                if (extraId != 0L) {
                    for (AdInfo nativeModel : nativeModels.values()) {
                        if (nativeModel != null && nativeModel.id == extraId) {
                            return nativeModel;
                        }
                    }
                    ExceptionMonitor.Holder.INSTANCE.report(true, "getNativeModelByInfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        for (AdInfo nativeModel : nativeModels.values()) {
            if (nativeModel != null && TextUtils.equals((nativeModel).downloadUrl, info.d)) {
                return nativeModel;
            }
        }

        return null;
    }

    /**
     * Returns an empty map unless both tag and key are non-empty. Every model whose downloadUrl
     * equals tag has its modelKey overwritten with key in place and is returned under its id.
     */
    @NonNull
    public Map<Long, AdInfo> bindNativeModels(String tag, String key) {
        Map<Long, AdInfo> result = new HashMap<Long, AdInfo>();
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(key)) {
            for (AdInfo nativeModel : nativeModels.values()) {
                if (nativeModel != null && TextUtils.equals((nativeModel).downloadUrl, tag)) {
                    nativeModel.modelKey = key;
                    result.put(Long.valueOf(nativeModel.id), nativeModel);
                }
            }
        }

        return result;
    }

    /**
     * Memory removal finishes under the instance lock before the method returns, while the store
     * deletion receives the ids as strings and runs later on a background task. An empty list
     * schedules nothing, and a null element fails on unboxing.
     */
    public synchronized void removeNativeModels(List<Long> ids) {
        List<String> removedModelStrIds = new ArrayList();
        Iterator modelIterator = ids.iterator();

        while (modelIterator.hasNext()) {
            long id = ((Long) modelIterator.next()).longValue();
            removedModelStrIds.add(String.valueOf(id));

            nativeModels.remove(id);
        }

        NativeModelStore store = NativeModelStore.Holder.INSTANCE;
        if (!removedModelStrIds.isEmpty()) {
            TaskDispatcher.Holder.INSTANCE.execute(new ModelDeleteTask(store, removedModelStrIds), true);
        }
    }

    public NativeModelManager() {
    }

    /**
     * The shared instance is created when this holder class is first initialized.
     */
    public static class InstanceHolder {
        public static NativeModelManager instance = new NativeModelManager();
    }


}
