/*
 * Fragment with four tool entries. onCreateView inflates the layout and makes the fragment the
 * click listener of each entry, and onClick, after a ClickGuard check, starts the activity that
 * matches the tapped view's id.
 */
package com.talrobex.battery.home.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.battery.business.clean.DeepClearActivity;
import com.talrobex.battery.business.clean.WxCleanActivity;
import com.talrobex.battery.business.shortcus.OneKeyShortCutActivity;
import com.talrobex.framework.base.BaseFragment;
import com.power.sjsdzj1sdlja.R;

import unnamed.ClickGuard;

/**
 * Toolbox tab: one entry per tool, each opening the same page the result list opens for it.
 */
public class ToolBoxFragment extends BaseFragment implements View.OnClickListener {

    public static ToolBoxFragment newInstance() {
        Bundle args = new Bundle();
        ToolBoxFragment fragment = new ToolBoxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_toolbox, container, false);
        rootView.findViewById(R.id.tv_toolbox_one_key_speed).setOnClickListener(this);
        rootView.findViewById(R.id.tv_toolbox_deep_speed).setOnClickListener(this);
        rootView.findViewById(R.id.tv_toolbox_wx_clean).setOnClickListener(this);
        rootView.findViewById(R.id.tv_toolbox_one_key_cooling).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A true result from ClickGuard.isFastClick drops the tap, so nothing is started.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_toolbox_one_key_speed) {
            // Speed-up and cooling share OneKeyShortCutActivity and differ only in the argument: 0
            // here and 1 for cooling.
            startActivity(OneKeyShortCutActivity.getStartIntent(0));
        } else if (id == R.id.tv_toolbox_deep_speed) {
            startActivity(DeepClearActivity.newIntent());
        } else if (id == R.id.tv_toolbox_wx_clean) {
            // The wx clean entry goes through newPermissionIntent instead of a plain start intent.
            startActivity(WxCleanActivity.newPermissionIntent());
        } else if (id == R.id.tv_toolbox_one_key_cooling) {
            startActivity(OneKeyShortCutActivity.getStartIntent(1));
        }
    }
}
