/*
 * Adds to the base activity a stored container id and a remove call. That call drops a fragment
 * through the support fragment manager and clears mCurrentFragment when it was that fragment.
 */
package com.talrobex.framework.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Activity that hosts fragments in one placeholder container, named by initPlaceHolderId.
 * mCurrentFragment is the fragment shown there, or null.
 */
public class BaseFragmentActivity extends BaseFrameActivity {
    public Fragment mCurrentFragment;
    private int placeHolderId;

    /**
     * Sets the id of the container that holds the fragments.
     */
    public void initPlaceHolderId(int id) {
        placeHolderId = id;
    }

    /**
     * Removes the fragment from this activity. Nothing happens once the state is saved or the
     * activity is destroyed.
     */
    public void remove(Fragment fragment) {
        if (fragment == null || isActivityDestroyed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        // Committing after onSaveInstanceState throws IllegalStateException, so the call returns
        // without removing anything.
        if (manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().remove(fragment).commit();
        // mCurrentFragment is only cleared when the removed fragment is the one it tracks;
        // removing any other fragment leaves it as it was.
        if (fragment == mCurrentFragment) {
            mCurrentFragment = null;
        }
    }
}
