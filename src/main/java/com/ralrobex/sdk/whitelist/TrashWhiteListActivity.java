/*
 * Lists entries from three whitelists of the clean SDK and lets the user remove them. onSafeCreate
 * loads each list synchronously from its own IWhitelist, initialised with 4, 3 and 2 respectively.
 * It passes the lists to WhiteListAdapter together with a removal callback. The callback deletes
 * the entry from every list that contains it, saves those whitelists and refreshes the empty-state
 * hint.
 */
package com.ralrobex.sdk.whitelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.whitelist.adapter.WhiteListAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.framework.view.NaviBar;
import com.qihoo.cleandroid.sdk.i.whitelist.IWhitelist;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;

import java.util.List;

import unnamed.AppContext;

public class TrashWhiteListActivity extends BaseFrameActivity {

    public RecyclerView recyclerView;
    public HintView hintView;
    public List<WhitelistInfo> primaryWhitelist;
    public List<WhitelistInfo> secondaryWhitelist;
    public List<WhitelistInfo> tertiaryWhitelist;
    public WhiteListAdapter whiteListAdapter;

    public static Intent getStartIntent() {
        return new Intent(AppContext.application,
                TrashWhiteListActivity.class);
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        setContentView(R.layout.trash_activity_trash_whitelist);
        recyclerView = findViewById(R.id.recycler);
        hintView = findViewById(R.id.empty);

        hintView.showState(HintView.HintState.LOADING, "", "");

        ((NaviBar) findViewById(R.id.naviBar)).setListener(new NaviBar.ClickListener() {

            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });

        // Each list comes from a separate IWhitelist instance; the removal callback later uses
        // these locals to remove entries and save.
        IWhitelist primaryImpl = ClearSDKUtils.getWhitelistImpl(this);
        primaryImpl.init(4);
        primaryWhitelist = primaryImpl.getWhitelist();
        IWhitelist secondaryImpl = ClearSDKUtils.getWhitelistImpl(this);
        secondaryImpl.init(3);
        secondaryWhitelist = secondaryImpl.getWhitelist();
        IWhitelist tertiaryImpl = ClearSDKUtils.getWhitelistImpl(this);
        tertiaryImpl.init(2);
        tertiaryWhitelist = tertiaryImpl.getWhitelist();
        // The adapter takes the lists in the order secondary, primary, tertiary.
        whiteListAdapter = new WhiteListAdapter(secondaryWhitelist, primaryWhitelist, tertiaryWhitelist, new Function<WhitelistInfo, Object>() {
            @Override
            public Object apply(WhitelistInfo input) {
                // The entry is marked with flag -1 first; contains relies on WhitelistInfo
                // equality, so an entry present in several lists is removed and saved in each one.
                input.flag = -1;

                if (primaryWhitelist.contains(input)) {
                    primaryImpl.remove(input);
                    primaryImpl.save();
                }

                if (secondaryWhitelist.contains(input)) {
                    secondaryImpl.remove(input);
                    secondaryImpl.save();
                }

                if (tertiaryWhitelist.contains(input)) {
                    tertiaryImpl.remove(input);
                    tertiaryImpl.save();
                }

                updateEmptyState();
                return null;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(whiteListAdapter);

        // Sets the initial hint state once the adapter holds the loaded lists.
        updateEmptyState();
    }

    /**
     * When the adapter is empty, shows the no-data hint and hides the list; otherwise it only
     * hides the hint and leaves the list's visibility as it is.
     */
    public final void updateEmptyState() {
        if (whiteListAdapter.getItemCount() == 0) {
            hintView.showState(HintView.HintState.NO_DATA, "", getString(R.string.no_trash_whitelist));
            hintView.setErrorTipsMsg(R.string.no_trash_whitelist);
            hintView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            hintView.showState(HintView.HintState.HINDDEN, "", "");
        }
    }
}
