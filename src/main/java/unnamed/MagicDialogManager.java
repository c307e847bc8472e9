/*
 * Holds pop-up definitions and their grouping by pop id, and shows at most one pop-up from a group
 * on an activity. showDialog takes the group's items in order and skips any that a registered
 * interceptor claims. It posts the first remaining item to the main thread, then counts its
 * displays and stores the display time in preferences. Group lookups read both maps under lock.
 */
package unnamed;

import android.app.Activity;

import com.cmcm.cmgame.magicdialog.bean.PopItemBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagicDialogManager {

    public volatile Map<String, PopItemBean> popItems;
    public volatile Map<String, List<String>> popIdGroups; // popId -> popups_id 列表

    /**
     * Zero-length array used only as a monitor for getPopItems.
     */
    public final Byte[] lock = new Byte[0];

    public static final String POPUPS_URL = AppContext.getBaseUrl() + "/operate/yunying/popups/list";

    public static final SingletonProvider<MagicDialogManager> INSTANCE_PROVIDER = new SingletonProvider<MagicDialogManager>() {
        @Override
        public MagicDialogManager create() {
            return new MagicDialogManager();
        }
    };

    public static MagicDialogManager getInstance() {
        return INSTANCE_PROVIDER.get();
    }

    public MagicDialogManager() {
        popItems = new HashMap<>();
        popIdGroups = new HashMap<>();
    }

    public void showDialog(Activity mActivity, String popId) {
        GameLogger.instance.log("MagicDialogManager", "showMagicDialog popId: " + popId);

        List<PopItemBean> popItemByGroup = getPopItems(popId);
        for (PopItemBean popItem : popItemByGroup) {
            MagicDialogContext context = MagicDialogContext.obtain();
            context.popItem = popItem;

            boolean isIntercepted = false;

            for (Interceptor interceptor : InterceptorRegistry.interceptors) {
                if (interceptor.intercept(context)) {
                    isIntercepted = true;
                    break;
                }
            }

            // The context is recycled before the item is shown, so it must not be used after this
            // point; only the item itself is passed on.
            context.recycle();

            if (!isIntercepted) {
                if (mActivity != null && (!mActivity.isDestroyed() && !mActivity.isFinishing())) {
                    MainThreadRunner.runOnMainThread(new PopItemRunnable(this, mActivity, popItem), true);

                    //统计展示次数与展示时间
                    String popId1 = popItem.getPopups_id();

                    // Each display adds 1 to the count stored under this item's section key,
                    // starting from 0 when none is stored yet.
                    String key = KeyUtils.getDialogSectionKey(popId1) + "_dialog_show_count";
                    int cnt = SpStore.getIntPref(key, 0);
                    cnt = cnt + 1;
                    SpStore.putIntPref(key, cnt);

                    // 每次显示弹框记录时间
                    String key2 = KeyUtils.getDialogSectionKey(popId1) + "_dialog_show_last";
                    SpStore.putLongPref(key2, System.currentTimeMillis());
                }
                // The loop stops at the first item no interceptor claimed, even if the activity
                // was gone and nothing was shown.
                break;
            }
        }
    }

    /**
     * Returns a fresh list in group order. An unknown group gives an empty list, and an id with no
     * entry in popItems adds null.
     */
    public final List<PopItemBean> getPopItems(String popId) {
        List<PopItemBean> list = new ArrayList<>();
        synchronized (lock) {

            if (popItems == null || popIdGroups == null) {
                return list;
            }

            List<String> ids = popIdGroups.get(popId);
            if (ids != null) {
                for (String id : ids) {
                    list.add(popItems.get(id));
                }
            }
            return list;
        }
    }

    public interface Callback<T> {
    }
}
