/*
 * Turns the UI base's leavePage and startOptimize callbacks into the two abstract hooks of the
 * concrete page; the size from startOptimize reaches onCleanFinished unchanged.
 */
package com.ralrobex.sdk.deep;

/**
 * Deep clear page base: the page's end states go to onCleanFinished with the freed size (-1 when
 * there was no storage to clean, 0 when a clean ran within the last hour), and leaving the page to
 * onExitPage.
 */
public abstract class BaseDeepClearActivity extends BaseDeepClearUIActivity {

    @Override
    public void leavePage() {
        onExitPage();
    }

    @Override
    public void startOptimize(long size) {
        onCleanFinished(size);
    }

    public abstract void onExitPage();

    public abstract void onCleanFinished(long freeSize);
}
