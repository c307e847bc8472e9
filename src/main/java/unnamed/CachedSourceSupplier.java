/*
 * Emits one snapshot of the manager's items and completes at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * AppListManager's own cached source, used when its callback gives none: the items the manager
 * holds now.
 */
public class CachedSourceSupplier implements ObservableOnSubscribe<List<AppListItem>> {
    public final AppListManager manager;

    public CachedSourceSupplier(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppListItem>> emitter) {
        // The copy is taken at subscribe time, so later changes to manager.items do not alter the
        // emitted list, though the item objects themselves are shared.
        emitter.onNext(new ArrayList<>(manager.items));
        emitter.onComplete();
    }
}
