/*
 * Declares the callbacks a presenter uses to drive the installation-package page: the loaded list,
 * an item's check or click, the clean button's state, the summary texts and the move to the result
 * page.
 */
package unnamed;

import java.util.List;

/**
 * Connects the installation-package list to its page (view).
 */
public class InstallPkgPresenter {
    /**
     * The page that receives these calls; it is public and set from outside.
     */
    public View view;

    /**
     * What the installation-package page shows.
     */
    public interface View {
        void onPkgListLoaded(List<PkgInfo> result);

        void onItemCheckChanged(PkgInfo pkgInfo);

        void onItemClick(PkgInfo pkgInfo, int position);

        void setCleanEnabled(boolean enabled);

        void toResultPage();

        void showPkgSummary(String countText, String sizeText);
    }
}
