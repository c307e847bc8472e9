package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * App-wide observable state shared between screens.
 */
public class AppStateHolder {
    public static final AppStateHolder instance = new AppStateHolder();

    /**
     * The notice shown as the main screen's corner icon; null hides it.
     */
    public final MutableLiveData<NoticeData> noticeLiveData = new MutableLiveData<>();
}
