/*
 * Rx source that emits one new, empty list and then completes, so a subscriber always gets exactly
 * one value and no error from here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * AppListManager's own remote source, used when its callback gives none: there is no default
 * address to load from, so it gives an empty list.
 */
public class RemoteSourceSupplier implements ObservableOnSubscribe<List<AppListItem>> {
    public final AppListManager manager;

    public RemoteSourceSupplier(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<List<AppListItem>> emitter) {
        emitter.onNext(new ArrayList<AppListItem>());
        emitter.onComplete();
    }
}
