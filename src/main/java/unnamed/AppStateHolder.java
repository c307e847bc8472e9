/*
 * Holds the shared LiveData on one instance built when the class loads. The ad network switches
 * sit in a static volatile field, so a config loaded on any thread is seen by readers on other
 * threads.
 */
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

    /** Remote switches of the own ad network (zlhd); null until a config was loaded. */
    public static class ConfigHolder {
        public static volatile ZlhdConfig zlhd;
    }

    /** status 1 turns the zlhd offers on; limit caps how many are asked for. */
    public static class ZlhdConfig {
        public int status;
        public int limit;
    }
}
