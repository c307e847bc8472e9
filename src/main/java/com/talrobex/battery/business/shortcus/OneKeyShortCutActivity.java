/*
 * Landing screen for two launcher shortcuts, one-key speed-up and one-key cooling, chosen by an
 * int index carried in the starting intent. getStartIntent stores the index under "info_name";
 * onSafeCreate reads it back into selectedIndex and uses it to pick one ShortcutItem from a fixed
 * two-entry list, filling the navigation title, image, texts, header background and status bar
 * color from that entry. The button listener reads the same selectedIndex to log an event and
 * launch the optimizer, so the index must match the list order: 0 for speed-up, 1 for cooling.
 */
package com.talrobex.battery.business.shortcus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContext2;
import unnamed.OneKeyOptimizer;
import unnamed.StatisticsUploader;

/**
 * 一键加速和一键降温快捷方式页面
 */
public class OneKeyShortCutActivity extends BaseFrameActivity {

    /**
     * Index into shortcutItems; 0 is kept when the intent carries no "info_name" extra.
     */
    public int selectedIndex = 0;

    public static Intent getStartIntent(int index) {
        return new Intent(AppContext2.application, OneKeyShortCutActivity.class)
                .putExtra("info_name", index);
    }

    /**
     * Display data for one shortcut page: title and description are string resource ids, while
     * bgColor holds an already resolved color int, not a resource id.
     */
    public class ShortcutItem {
        @DrawableRes
        public int imageRes;
        @ColorInt
        public int bgColor;
        @StringRes
        public int titleRes;
        @StringRes
        public int descRes;

        // iconRes 不保存
        public ShortcutItem(@DrawableRes int imageRes, @ColorInt int bgColor, @DrawableRes int iconRes,
                @StringRes int titleRes,
                @StringRes int descRes) {
            this.imageRes = imageRes;
            this.bgColor = bgColor;
            this.titleRes = titleRes;
            this.descRes = descRes;
        }
    }

    /**
     * Entry order defines the index contract, position 0 speed-up and position 1 cooling; the
     * colors are resolved through the application context when each activity instance is
     * constructed.
     */
    public List<ShortcutItem> shortcutItems = Arrays.asList(
            new ShortcutItem(
                    R.drawable.shortcut_bg_boost,
                    ContextCompat.getColor(AppContext2.application, R.color.common_blue),
                    R.drawable.icon_clean_memory,
                    R.string.toolbox_one_key_speed,
                    R.string.short_cut_boost_des
            ),
            new ShortcutItem(
                    R.drawable.shortcut_bg_cooling,
                    ContextCompat.getColor(AppContext2.application, R.color.wx_temHigh),
                    R.drawable.one_key_cooling,
                    R.string.toolbox_one_key_cooling,
                    R.string.short_cut_quick_cooling_des
            )
    );

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_short_cut_one_key);
        // An index other than 0 or 1 makes the shortcutItems.get calls below throw, since the list
        // holds exactly two entries.
        selectedIndex = getIntent().getIntExtra("info_name", selectedIndex);
        // Only the cooling page logs an open event; the speed-up page logs nothing until its
        // button is clicked.
        if (selectedIndex == 1) {
            StatisticsUploader.getInstance().recordEvent("cooling", "quick_cooling");
        }
        NaviBar navi = findViewById(R.id.navi);
        TextView shortcutTitle = findViewById(R.id.shortcut_title);
        TextView shortcutDesc = findViewById(R.id.shortcut_title_des);

        ImageView shortcutImg = findViewById(R.id.shortcut_img);
        View topView = findViewById(R.id.shortcut_top_view);
        navi.setTitle(getString(shortcutItems.get(selectedIndex).titleRes));
        shortcutImg.setImageResource(shortcutItems.get(selectedIndex).imageRes);
        shortcutTitle.setText(shortcutItems.get(selectedIndex).titleRes);
        shortcutDesc.setText(shortcutItems.get(selectedIndex).descRes);
        topView.setBackgroundColor(shortcutItems.get(selectedIndex).bgColor);
        // 设置状态沉浸
        Window w = getWindow();
        // The status bar takes the same color as the header view set just above.
        int title = shortcutItems.get(selectedIndex).bgColor;
        w.setStatusBarColor(title);

        findViewById(R.id.one_key_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other index leaves the button without an action.
                switch (selectedIndex) {
                    case 0:
                        StatisticsUploader.getInstance().recordEvent("speed", "quick_speed_click");
                        // Speed-up launches the optimizer with false and cooling with null; that
                        // argument and the logged event are the only differences between the two
                        // branches.
                        OneKeyOptimizer.launch(false);
                        break;
                    case 1:
                        StatisticsUploader.getInstance().recordEvent("cooling", "quick_cooling_click");
                        OneKeyOptimizer.launch(null);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
