/*
 * Base fragment that keeps its host activity in a public field for subclasses.
 */
package com.talrobex.framework.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. mActivity is the host activity, set in onAttach and cleared in
 * onDetach.
 */
public class BaseFragment extends Fragment {
    public Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // When the context given is not an Activity itself, the fragment's own getActivity() is
        // used instead.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = getActivity();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Code that runs after detach sees null here, not the old activity.
        mActivity = null;
    }
}
