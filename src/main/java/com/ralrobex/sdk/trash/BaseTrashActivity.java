/*
 * Maps the UI base's onResult to onCleanFinished: nothing found gives (false, 0) without reading
 * data, otherwise (true, data.selectedSize).
 */
package com.ralrobex.sdk.trash;

import com.qihoo.cleandroid.sdk.ResultSummaryInfo;

/**
 * Trash clean page base for the app's page: the result goes to onCleanFinished with the bytes the
 * clean deleted.
 */
public abstract class BaseTrashActivity extends BaseTrashUiActivity {

    /**
     * The clean finished (showAd false when nothing was there to clean); size is the bytes deleted.
     */
    public abstract void onCleanFinished(boolean showAd, long size);

    @Override
    public void onResult(boolean nothingFound, ResultSummaryInfo data) {
        onCleanFinished(!nothingFound, nothingFound ? 0 : data.selectedSize);
    }
}
