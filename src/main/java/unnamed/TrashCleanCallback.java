/*
 * Connects a cache cleaner to a native cleaning implementation: the constructor gives the
 * implementation this object and an empty listener, and prepares a SparseArray that holds trash
 * lists keyed by integer type.
 */
package unnamed;

import android.util.SparseArray;

import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.opti.mmclean.MMCleanNativeImpl;

import java.util.List;

public class TrashCleanCallback extends BaseCleaner<CleanResult2> implements CleanCallback {
    public CleanListener listener;
    public SparseArray<List<TrashInfo>> trashByType;

    public TrashCleanCallback(BaseCacheCleaner cleaner, MMCleanNativeImpl impl) {
        super(cleaner, impl);
        this.listener = new CleanListener() {
        };
        // These assignments run after super(cleaner, impl), which sets this.impl.
        this.impl.h = this;
        this.impl.l = this.listener;
        this.trashByType = new SparseArray();
    }
}
