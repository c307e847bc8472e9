/*
 * Holds the page's task list and the view it reports to; destroy drops the view reference, so
 * later code must check it for null, while tasks is left as it is.
 */
package unnamed;

import java.util.List;

/**
 * Task list of the lucky-money party page and the page that shows it.
 */
public class LuckyMoneyPresenter {
    public LuckyMoneyPresenter.View view;
    public List<DownloadTask> tasks;

    public void destroy() {
        view = null;
    }

    /** The page showing the tasks. */
    public interface View {
        void onDataLoaded(List<DownloadTask> tasks);
    }
}
