/*
 * Maps visible adapter positions to dataList entries and records a show event for each AdListItem
 * the first time it appears. The shown set keeps repeated scrolls over the same entry silent.
 */
package unnamed;

import com.talrobex.battery.business.result.CleanResultActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Records one show event per follow-up entry of the clean result list, the first time the entry is
 * on screen.
 */
public class ScrollHelperListener implements RecyclerScrollHelper.Listener {
    public final CleanResultActivity activity;
    public final Set<ResultItem> shown = new HashSet<>();

    public ScrollHelperListener(CleanResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibleRange(int first, int last) {
        // Adapter positions count header views first, so the dataList index is position minus
        // header count. For example, with 1 header, position 3 is dataList[2].
        int headers = activity.resultAdapter == null ? 0 : activity.resultAdapter.getHeaderLayoutCount();
        for (int position = first; position <= last; position++) {
            int index = position - headers;
            // Header rows and positions past the data are skipped; position 0 with one header
            // gives index -1.
            if (index < 0 || index >= activity.dataList.size()) {
                continue;
            }
            ResultItem item = activity.dataList.get(index);
            if (item instanceof AdListItem && shown.add(item)) {
                StatisticsUploader.getInstance().recordEvent(CommonUtils.getCleanTypeName(activity.pageType, false),
                        "result_show_" + ((AdListItem) item).type);
            }
        }
    }
}
