/*
 * Shows the installation-package (APK) cleaning screen: a scan callback turns the cleaning SDK's
 * results into one list of header rows and package rows, with installed packages grouped first and
 * not-installed ones after. Check changes, item clicks and package-install broadcasts all update
 * the same adapter.items list, recompute each header's check state from its group's selected
 * count, and enable or disable the clean button. A clear callback tallies deleted packages and
 * hands the count and size to openResultPage. openResultPage is guarded by resultPageOpened so the
 * result screen opens at most once, whether it is reached by an empty scan, an emptied list or a
 * finished clean.
 */
package com.talrobex.battery.business.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgCleanActivity;
import com.talrobex.function.appmanage.pkgclean.InstallPkgLoadingView;
import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.BaseClearHelper;
import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AppContext2;
import unnamed.ApkInstaller;
import unnamed.ClearHelper;
import unnamed.HeaderItem;
import unnamed.InstallPkgDescDialog;
import unnamed.InstallPkgItem;
import unnamed.InstallPkgPresenter;
import unnamed.ListItem;
import unnamed.LoadingAnimHelper;
import unnamed.LockScreenCallback;
import unnamed.Logger;
import unnamed.PkgInfo;
import unnamed.ScrollRunnable;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;

/**
 * 安装包清理页
 */
public class InstallPkgCleanActivity extends BaseInstallPkgCleanActivity implements InstallPkgPresenter.View,
        LockScreenCallback {

    /**
     * Cleaning SDK helper that supplies scan results; onDestroy unregisters this activity's scan
     * and clear callbacks from it and destroys it, but only when it is non-null.
     */
    public ClearHelper clearHelper;
    /**
     * Detail dialog, created on the first eligible item click and reused afterwards, with its
     * content rebuilt each time.
     */
    public InstallPkgDescDialog detailDialog;
    // 安装包处理
    public InstallPkgPresenter presenter = new InstallPkgPresenter();
    /**
     * Set by the first openResultPage call so later calls return at once instead of starting the
     * result screen a second time.
     */
    public boolean resultPageOpened = false;
    /**
     * Adapter position of the item whose detail dialog was last opened; -1 until an item is
     * clicked.
     */
    public int pendingPosition = -1;

    /**
     * 公有静态方法，用以生成该Activity的标准启动的Intent
     *
     * @param context 用于启动Activity的Context对象
     *
     * @return 启动该Activity的Intent对象
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, InstallPkgCleanActivity.class);
    }

    /**
     * Records a page-show statistics event after the base class has done its creation work.
     */
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        StatisticsUploader.getInstance().recordEvent("apkclean_ad", "scan_page_show");
    }

    /**
     * Replaces the adapter's rows with the given list, refreshes the view and switches to the list
     * display.
     */
    @Override
    public void onPkgListLoaded(List<PkgInfo> result) {
        // Identity check: if the caller passes adapter.items itself, clearing it first would empty
        // the source before addAll, so the copy is skipped and only the refresh runs.
        if (result != adapter.items) {
            adapter.items.clear();
            adapter.items.addAll(result);
        }
        adapter.notifyDataSetChanged();
        showPkgListView();
    }

    /**
     * Recomputes the check state of the header for the toggled item's group and updates the clean
     * button.
     */
    @Override
    public void onItemCheckChanged(PkgInfo pkgInfo) {
        final InstallPkgItem installPkgItem = (InstallPkgItem) pkgInfo;
        // 头部标题位置
        int position = 0;
        HeaderItem header = null;

        boolean isInstalled = installPkgItem.isInstalled();

        List<PkgInfo> list = adapter.items;
        int sameTypeItemCount = 0;
        int sameTypeSelectedCount = 0;
        // Counts only the rows in the same group (installed or not) as the toggled item; position
        // ends at the index of that group's header, or stays 0 if none exists.
        for (int i = 0; i < list.size(); i++) {
            PkgInfo pkgItem = list.get(i);
            if (pkgItem instanceof HeaderItem) {
                HeaderItem item = (HeaderItem) pkgItem;
                if (isInstalled == item.isInstalledGroup) {
                    header = (HeaderItem) pkgItem;
                    position = i;
                }
            }
            if (pkgItem instanceof InstallPkgItem) {
                InstallPkgItem item = (InstallPkgItem) pkgItem;
                if (isInstalled == item.isInstalled()) {
                    sameTypeItemCount++;
                    if (item.isSelected) {
                        sameTypeSelectedCount++;
                    }
                }
            }
        }
        // Example: with 3 installed items, 3 selected gives 113, 0 selected gives 112 and also
        // clears isChecked, and 2 selected gives 114.
        if (sameTypeItemCount == sameTypeSelectedCount) {
            if (header != null) {
                header.checkState = 113;
            }
        } else if (sameTypeSelectedCount == 0) {
            if (header != null) {
                header.checkState = 112;
                header.isChecked = false;
            }
        } else {
            if (header != null) {
                header.checkState = 114;
            }
        }
        // Scrolling is posted so it runs after the current layout pass, targeting the group
        // header's index.
        recyclerView.post(new ScrollRunnable(InstallPkgCleanActivity.this, position));

        // A newly selected item is enough to enable cleaning; a deselected one requires rescanning
        // all rows, since other rows may still be selected.
        if (installPkgItem.isSelected) {
            cleanButton.setEnabled(true);
        } else {
            updateCleanButton();
        }
    }

    /**
     * Shows package details for a not-installed item whose APK file still exists; other clicks are
     * ignored or only produce a toast.
     */
    @Override
    public void onItemClick(PkgInfo pkgInfo, final int position) {
        // 查看apk详情
        final InstallPkgItem currItem = (InstallPkgItem) pkgInfo;
        boolean fileNotFound = false;
        // Rows without trash info carry no path, so they are not clickable.
        if (currItem == null || currItem.trashInfo == null) {
            return;
        }
        // 检查当前项是否可点击：只有位于未安装列表头之后的项才可点击
        List<PkgInfo> list = adapter.items;
        boolean inUninstalledGroup = false;
        // An item counts as eligible when some header of type 1001 whose title contains "未" sits
        // before the clicked position; for example, with that header at index 4, position 6 passes
        // and position 2 returns.
        for (int i = 0; i < list.size(); i++) {
            ListItem listItem = list.get(i);
            if (listItem.getItemType() == 1001 && listItem instanceof HeaderItem) {
                HeaderItem header = (HeaderItem) listItem;
                if (!TextUtils.isEmpty(header.title) && header.title.contains("未") && position > i) {
                    inUninstalledGroup = true;
                    break;
                }
            }
        }
        if (!inUninstalledGroup) {
            return;
        }
        // An empty path and a path to a missing file are treated alike: a deleted-APK toast and no
        // dialog.
        if (TextUtils.isEmpty(currItem.trashInfo.path)) {
            fileNotFound = true;
            AppContext2.showToastById(R.string.current_apk_deleted);
        } else {
            File file = new File(currItem.trashInfo.path);
            if (!file.exists()) {
                fileNotFound = true;
                AppContext2.showToastById(R.string.current_apk_deleted);
            }
        }
        if (!fileNotFound) {
            // 刷新安装包状态信息
            currItem.installState = null;
            // installState is reset just before this so that isInstalled reflects the current
            // state rather than an earlier stored value.
            if (currItem.isInstalled()) {
                // 应用已安装，给出提示
                AppContext2.showToastById(R.string.current_apk_installed);
            } else {
                // The position is remembered before the dialog is shown; if the dialog is already
                // visible it is dismissed first so it can be refilled.
                pendingPosition = position;
                if (null == detailDialog) {
                    detailDialog = new InstallPkgDescDialog(mContext);
                } else if (detailDialog.isShowing()) {
                    detailDialog.dismiss();
                }
                // The clicked item becomes the dialog's callback, so dialog actions act on this
                // item.
                InstallPkgDescDialog dialog = detailDialog;
                dialog.callback = currItem;
                TrashInfo trashInfo = currItem.trashInfo;
                if (trashInfo == null) {
                    return;
                }
                dialog.appNameView.setText(trashInfo.desc);
                LayoutInflater inflater = LayoutInflater.from(dialog.getContext());
                dialog.descContainer.removeAllViews();
                // The download date shown is the file's last-modified time, formatted as
                // year-month-day; the version comes from the trash info bundle under
                // "apkVersionName".
                long lastModified = new File(trashInfo.path).lastModified();
                dialog.descContainer.addView(dialog.createDescriptionItem(inflater, "下载时间：",
                        new SimpleDateFormat("yyyy-MM-dd").format(new Date(lastModified))));
                dialog.descContainer.addView(dialog.createDescriptionItem(inflater, "大小：",
                        AppContext2.formatSize(trashInfo.size, false)));
                dialog.descContainer.addView(dialog.createDescriptionItem(inflater, "版本：",
                        trashInfo.bundle.getString("apkVersionName")));
                dialog.descContainer.addView(dialog.createDescriptionItem(inflater, "包名：", trashInfo.packageName));
                dialog.descContainer.addView(dialog.createDescriptionItem(inflater, "路径：", trashInfo.path));
                // Show is called only when the dialog is not visible; a visible dialog was
                // dismissed above, so the refilled dialog is always displayed.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    @Override
    public void setCleanEnabled(boolean b) {
        cleanButton.setEnabled(b);
    }

    /**
     * Opens the result screen reporting zero deletions; used when there is nothing left to list.
     */
    @Override
    public void toResultPage() {
        Logger.log("fzp", "toResultPage");
        openResultPage(0, 0);
    }

    @Override
    public void showPkgSummary(String countText, String sizeText) {
        pkgCountText.setText(countText);
        pkgSizeText.setText(sizeText);
    }

    /**
     * Both flags are false, so this screen does not request a banner ad or lock-screen support
     * from the base class.
     */
    @Override
    public boolean showBannerAd() {
        return false;
    }

    @Override
    public boolean supportLockScreen() {
        return false;
    }

    /**
     * Enables the clean button on the first checked header or selected package row; an empty list,
     * or one with nothing selected, disables it.
     */
    @Override
    public void updateCleanButton() {
        List<PkgInfo> list = adapter.items;
        for (PkgInfo pkgInfo : list) {
            if (pkgInfo instanceof HeaderItem) {
                HeaderItem item = (HeaderItem) pkgInfo;
                if (item.isChecked) {
                    cleanButton.setEnabled(true);
                    return;
                }
            }
            if (pkgInfo instanceof InstallPkgItem) {
                InstallPkgItem item = (InstallPkgItem) pkgInfo;
                if (item.isSelected) {
                    cleanButton.setEnabled(true);
                    return;
                }
            }
        }
        cleanButton.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The callbacks are unregistered before destroy so the helper does not call back into a
     * finishing activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearHelper != null) {
            clearHelper.unregisterCallback(scanCallback, clearCallback);
            clearHelper.destroy(null);
        }
    }

    /**
     * Reacts to package-add broadcasts: deletes the listed APKs of the package just installed,
     * recounts both groups, rebuilds the list as installed-then-not-installed and refreshes the
     * counts, size and clean button.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();

            // The package name is the scheme-specific part of the data URI; broadcasts without a
            // URI, without a name, or with another action are ignored.
            if (uri != null) {
                String packageName = uri.getSchemeSpecificPart();
                if (!TextUtils.isEmpty(packageName)) {
                    if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
                        // 监听新应用安装
                        ApkInstaller.onPackageAdded("");
                        Logger.log("install_pkg_clean", "new package installed : " + packageName);

                        List<PkgInfo> list = adapter.items;
                        HeaderItem installedHeader = null;
                        HeaderItem notInstalledHeader = null;
                        int installedCount = 0;
                        int selectedInstallCount = 0;
                        int notInstalledCount = 0;
                        int selectedNotInstallCount = 0;
                        int totalCount = 0;
                        // The removal loop below runs from the end so that removing index i does
                        // not shift the indices still to be visited; each match is matched
                        // case-insensitively on package name, and its APK file is deleted from
                        // storage as well as from the list.
                        long totalSize = 0;
                        // 移除安装的应用apk
                        for (int i = list.size() - 1; i >= 0; i--) {
                            PkgInfo pkgInfo = list.get(i);
                            if (pkgInfo instanceof InstallPkgItem) {
                                InstallPkgItem item = (InstallPkgItem) pkgInfo;
                                if (packageName.equalsIgnoreCase(item.trashInfo.packageName)) {
                                    adapter.removeItem(i);
                                    AppContext2.deleteFileByPath(item.trashInfo.path);
                                }
                            }
                        }

                        // A second pass over the remaining rows finds both headers and counts
                        // total, installed and not-installed rows with their selected counts, so
                        // totals reflect only what is left.
                        for (int i = 0; i < list.size(); i++) {
                            PkgInfo pkgInfo = list.get(i);
                            if (pkgInfo instanceof HeaderItem) {
                                HeaderItem item = (HeaderItem) pkgInfo;
                                if (item.isInstalledGroup) {
                                    installedHeader = (HeaderItem) pkgInfo;
                                } else {
                                    notInstalledHeader = (HeaderItem) pkgInfo;
                                }
                            }
                            if (pkgInfo instanceof InstallPkgItem) {
                                InstallPkgItem item = (InstallPkgItem) pkgInfo;
                                totalCount++;
                                totalSize += item.trashInfo.size;
                                if (item.isInstalled()) {
                                    installedCount++;
                                    if (item.isSelected) {
                                        selectedInstallCount++;
                                    }
                                } else {
                                    notInstalledCount++;
                                    if (item.isSelected) {
                                        selectedNotInstallCount++;
                                    }
                                }
                            }
                        }

                        // 某一类没有安装包时移除其列表头
                        if (installedCount == 0) {
                            // A group left with no packages loses its header; otherwise the title
                            // count and check state are refreshed using the same 112/113/114 rule
                            // as onItemCheckChanged.
                            list.remove(installedHeader);
                        } else if (installedHeader != null) {
                            installedHeader.title = AppContext2.application.getString(R.string.installed_app_count,
                                    StringUtils.formatInt(installedCount, ""));
                            if (selectedInstallCount == 0) {
                                installedHeader.checkState = 112;
                            } else if (selectedInstallCount == installedCount) {
                                installedHeader.checkState = 113;
                            } else {
                                installedHeader.checkState = 114;
                            }
                        }
                        if (notInstalledCount == 0) {
                            list.remove(notInstalledHeader);
                        } else if (notInstalledHeader != null) {
                            notInstalledHeader.title = AppContext2.application.getString(R.string.uninstalled_app_count,
                                    StringUtils.formatInt(notInstalledCount, ""));
                            if (selectedNotInstallCount == 0) {
                                notInstalledHeader.checkState = 112;
                            } else if (selectedNotInstallCount == notInstalledCount) {
                                notInstalledHeader.checkState = 113;
                            } else {
                                notInstalledHeader.checkState = 114;
                            }
                        }
                        // An empty list ends the screen through the view's toResultPage, which
                        // opens the result page with zero deletions.
                        if (list.size() == 0) {
                            // 没有列表项,则跳转到结果页
                            presenter.view.toResultPage();
                        } else {
                            List<PkgInfo> installed = new ArrayList<>();
                            List<PkgInfo> notInstall = new ArrayList<>();
                            HeaderItem installHeader = null;
                            HeaderItem notInstallHeader = null;
                            // Headers are told apart here by whether their title contains the
                            // installed-group text, while rows are split by isInstalled, so items
                            // whose install state changed move to the other group.
                            for (int i = 0; i < list.size(); i++) {
                                PkgInfo pkgInfo = list.get(i);
                                if (pkgInfo instanceof HeaderItem) {
                                    // 分别取出头信息
                                    HeaderItem current = (HeaderItem) pkgInfo;
                                    if (!TextUtils.isEmpty(current.title)) {
                                        if (current.title.contains("已安装")) {
                                            installHeader = current;
                                        } else {
                                            notInstallHeader = current;
                                        }
                                    }
                                } else if (pkgInfo instanceof InstallPkgItem) {
                                    InstallPkgItem item = (InstallPkgItem) pkgInfo;
                                    // 分别对安装包进行分类保存
                                    if (item.isInstalled()) {
                                        // 安装应用排放在列表靠前
                                        installed.add(pkgInfo);
                                    } else {
                                        notInstall.add(pkgInfo);
                                    }
                                }
                            }
                            // 分类整理前先清空
                            list.clear();
                            // 已安装应用的安装包排在前
                            if (!AppContext2.isCollectionEmpty(installed)) {
                                // Each group is re-added only when a header for it was found, so
                                // the rebuilt order is always header, its rows, then the other
                                // header and its rows.
                                if (null != installHeader) {
                                    // 列表头更新
                                    installHeader.title = AppContext2.application.getString(R.string.installed_app_count,
                                            installed.size() + "");
                                    // 重新加入安装包
                                    list.add(installHeader);
                                    list.addAll(installed);
                                }
                            }
                            // 未安装应用的安装包排在后
                            if (!AppContext2.isCollectionEmpty(notInstall)) {
                                if (null != notInstallHeader) {
                                    // 更新列表头
                                    notInstallHeader.title = AppContext2.application.getString(R.string.uninstalled_app_count,
                                            notInstall.size() + "");
                                    // 重新加入安装包
                                    list.add(notInstallHeader);
                                    list.addAll(notInstall);
                                }
                            }

                            adapter.notifyDataSetChanged();
                            // The button state comes from package rows only; header check flags
                            // are not consulted here, unlike updateCleanButton.
                            boolean canClean = false;
                            for (PkgInfo pkgInfo : list) {
                                if (pkgInfo instanceof InstallPkgItem) {
                                    {
                                        InstallPkgItem item = (InstallPkgItem) pkgInfo;
                                        if (item.isSelected) {
                                            canClean = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            InstallPkgPresenter.View view = presenter.view;
                            if (view != null) {
                                view.setCleanEnabled(canClean);
                            }
                        }
                        // The summary uses totals from the second counting pass, so it also runs
                        // when the list became empty.
                        presenter.view.showPkgSummary(
                                AppContext2.application.getString(R.string.install_pkg_count, StringUtils.formatInt(totalCount, "")),
                                AppContext2.application.getString(R.string.install_pkg_total_size, AppContext2.formatSize(totalSize, false) + "")
                        );
                    }
                }
            }
        }
    };

    /**
     * Scan callback; only start and completion carry logic, while the found-junk events are just
     * logged or ignored.
     */
    public IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            // Marks a scan in progress and shows the scanning view until onAllTaskEnd sets the
            // flag back.
            scanFinished = false;
            showScanningView();
        }

        @Override
        public void onProgressUpdate(int percent, int category, String desc) {
        }

        @Override
        public void onFoundJunk(long size, long totalSize, TrashInfo ps) {
            Logger.log("install_pkg_clean", " path = " + ps.path);
        }

        @Override
        public void onFoundJunk(int category, long size, long totalSize, TrashInfo ps) {
        }

        @Override
        public void onSingleTaskEnd(int category, long size, long totalSize) {
        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            // A destroyed activity or a canceled scan exits early, leaving scanFinished false.
            if (isActivityDestroyed()) {
                return;
            }
            if (canceled) {
                return;
            }
            // 进页获取扫描结果
            BaseClearHelper helper = clearHelper;
            ArrayList<TrashCategory> categories = new ArrayList<>();
            long totalSize = 0L;
            // Collects, from every category type except 32, the categories that have at least one
            // entry, labelling each with the description resource at the same index.
            for (int i = 0; i < ClearHelper.CATEGORY_TYPES.length; i++) {
                int type = ClearHelper.CATEGORY_TYPES[i];
                if (type != 32) {
                    TrashCategory trashCategory = helper.getTrashCategory(11, type);
                    if (trashCategory != null && trashCategory.count > 0L) {
                        trashCategory.desc = AppContext2.application.getString(ClearHelper.CATEGORY_DESC_RES[i]);
                        categories.add(trashCategory);
                    }
                }
            }
            // All categories' entries are flattened into one list; an empty result goes straight
            // to the result page.
            ArrayList<TrashInfo> trashInfos = new ArrayList<>();
            for (TrashCategory category : categories) {
                ArrayList<TrashInfo> trashInfoList = category.trashInfoList;
                if (!AppContext2.isCollectionEmpty(trashInfoList)) {
                    trashInfos.addAll(trashInfoList);
                }
            }
            if (AppContext2.isCollectionEmpty(trashInfos)) {
                presenter.view.toResultPage();
            } else {
                List<PkgInfo> pkgList = new ArrayList<>();
                List<InstallPkgItem> installed = new ArrayList<>();
                List<InstallPkgItem> notInstall = new ArrayList<>();
                int selectedInstallCount = 0;
                int selectedNotInstallCount = 0;
                for (TrashInfo info : trashInfos) {
                    InstallPkgItem item = new InstallPkgItem(info);
                    // Entries already marked selected by the scan are reported to the helper,
                    // keeping its selection in step with the rows built here.
                    if (info.isSelected) {
                        helper.onCheckedChanged(info);
                    }
                    item.isSelected = info.isSelected;
                    totalSize += info.size;
                    // Rows are split by whether their app is installed, counting selected rows per
                    // group; totalSize adds every entry's size. Example: 2 installed (1 selected)
                    // and 3 not installed (0 selected) give states 114 and 112.
                    if (InstallPkgItem.isAppInstalled(info)) {
                        installed.add(item);
                        if (info.isSelected) {
                            selectedInstallCount++;
                        }
                    } else {
                        notInstall.add(item);
                        if (info.isSelected) {
                            selectedNotInstallCount++;
                        }
                    }
                }
                // Installed rows come first under their header, then not-installed rows; a group
                // with no rows gets no header.
                if (installed.size() != 0) {
                    HeaderItem header = new HeaderItem(AppContext2.application.getString(R.string.installed_app_count,
                            "" + installed.size()), true);
                    if (selectedInstallCount == 0) {
                        header.checkState = 112;
                    } else if (selectedInstallCount == installed.size()) {
                        header.checkState = 113;
                    } else {
                        header.checkState = 114;
                    }
                    pkgList.add(header);
                    if (installed.size() != 0) {
                        pkgList.addAll(installed);
                    }
                }
                if (notInstall.size() != 0) {
                    HeaderItem header = new HeaderItem(AppContext2.application.getString(R.string.uninstalled_app_count,
                            "" + notInstall.size()), false);
                    if (selectedNotInstallCount == 0) {
                        header.checkState = 112;
                    } else if (selectedNotInstallCount == notInstall.size()) {
                        header.checkState = 113;
                    } else {
                        header.checkState = 114;
                    }
                    pkgList.add(header);
                    if (notInstall.size() != 0) {
                        pkgList.addAll(notInstall);
                    }
                }
                // The list and summary are pushed through the view interface, which is this
                // activity, using the count of both groups together.
                presenter.view.onPkgListLoaded(pkgList);
                presenter.view.showPkgSummary(
                        AppContext2.application.getString(R.string.install_pkg_count,
                                "" + (notInstall.size() + installed.size())),
                        AppContext2.application.getString(R.string.install_pkg_total_size,
                                "" + AppContext2.formatSize(totalSize, false)));
            }
            // Reached for both empty and non-empty results, so scanFinished is true after any
            // uncanceled scan.
            scanFinished = true;
        }
    };

    /**
     * Clear callback; counts deleted entries and bytes between onStart and onFinish and passes
     * them to the result page.
     */
    public IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {

        // Running totals for one clean; onStart resets them and onProgressUpdate adds one entry
        // per call.
        public int clearCount = 0;
        public long clearSize = 0;

        @Override
        public void onStart() {
            if (isActivityDestroyed()) {
                return;
            }
            scanFinished = false;
            Logger.log("install_pkg_clean", "clear onStart() called");
            clearCount = 0;
            clearSize = 0;
            showCleaningView();
            InstallPkgLoadingView loading = loadingView;
            // The loading animation is started only when not already running, so a repeated
            // onStart does not restart it.
            if (!loading.isAnimating) {
                loading.animType = 11;
                loading.initAnim();
                loading.isAnimating = true;
                LoadingAnimHelper.start(loading);
            }
            cleanStatusText.setText(com.talrobex.function.R.string.installation_package_cleaning);
            cleanStatusText.setVisibility(View.VISIBLE);
            StatisticsUploader.getInstance().recordEvent("apk_clean", "clean_animation");
        }

        @Override
        public void onProgressUpdate(int percent, int category, TrashInfo ps) {
            Logger.log("install_pkg_clean", "删除" + ps.packageName);
            // Example: three packages of 10 MB each end with clearCount 3 and clearSize 30 MB.
            clearCount++;
            clearSize += ps.size;
        }

        @Override
        public void onFinish(boolean canceled) {
            if (isActivityDestroyed()) {
                return;
            }
            // The totals are passed as they stand even when canceled, since the canceled flag is
            // not checked.
            openResultPage(clearCount, clearSize);
        }
    };

    /**
     * Opens the result flow with the deletion count and size, then finishes this activity; runs at
     * most once per instance.
     */
    public final void openResultPage(int clearCount, long clearSize) {
        if (resultPageOpened) {
            return;
        }
        resultPageOpened = true;
        // The bundle carries the page type, the ad position, the class name of the page to open
        // next and a statistics prefix for the intermediate ad screen.
        Bundle bundle = new Bundle();
        bundle.putInt("extra_install_pkg_delete_count", clearCount);
        bundle.putLong("extra_install_pkg_delete_size", clearSize);
        bundle.putInt("extra_page_type", 14);
        bundle.putString("extra_process_ad_pos", "apk_clean_complete_front_ad");
        bundle.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        bundle.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, bundle));
        // Finishing right after starting the next screen removes this page from the back stack.
        finish();
    }
}
