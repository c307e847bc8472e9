/*
 * Hosts a KsAdSDK content page as a child fragment of the video tab. onCreateView asks the SDK's
 * load manager for the page, and onResume inserts its fragment into the video container once.
 * onPause removes it unless the host MainActivity still has the "video" tab selected, so the next
 * resume inserts a fresh one.
 */
package com.talrobex.battery.home.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.framework.base.BaseFragment;
import com.power.sjsdzj1sdlja.R;

import unnamed.StatisticsUploader;

public class HotVideoFragment extends BaseFragment {

    public KsContentPage contentPage;
    public Fragment contentFragment;

    public static HotVideoFragment newInstance() {
        Bundle args = new Bundle();
        HotVideoFragment fragment = new HotVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        KsScene scene = new KsScene.Builder(5171000657L)
                .build();
        KsLoadManager ksLoadManager = KsAdSDK.getLoadManager();
        // getLoadManager can return null; contentPage then stays null and onResume never shows
        // anything.
        if (ksLoadManager != null) {
            contentPage = ksLoadManager.loadContentPage(scene);
        }
        return inflater.inflate(R.layout.fragment_hot_video, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof MainActivity
                && "video".equals(((MainActivity) getActivity()).selectedTab)) {
            return;
        }
        if (contentFragment != null) {
            getChildFragmentManager().beginTransaction().remove(contentFragment)
                    .commitAllowingStateLoss();
            contentFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsUploader.getInstance().recordEvent("video", "tab_show");
        // A non-null contentFragment means one is already attached, so resuming again does not
        // replace it.
        if (contentFragment != null) {
            return;
        }
        if (contentPage == null) {
            return;
        }
        contentFragment = contentPage.getFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.video_container, contentFragment).commitAllowingStateLoss();
    }
}
