/*
 * Controls a pop-up ad page for the activity held by the base controller, keyed by item position.
 * For the positions it knows, it fills the text from the intent extra extra_extra_params and opens
 * the matching function page on item click. On close it counts today's closes to choose between
 * opening the function page and going back. Other positions go to the base class. With
 * fallbackMode set, text and item clicks go to the base class and close just goes back.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talrobex.function2.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PopAdController extends BasePopAdController {

    /**
     * Starts true and is cleared only before leaving for a function page; isVisible returns it.
     */
    public boolean shouldShowAd = true;
    public boolean fallbackMode; // 为 true 时交给父类默认处理

    /**
     * 用于展示数字高亮的文本。
     *
     * @param position  功能列表item的位置
     * @param textView  文本控件
     */
    @Override
    public void bindText(PostItemAdapter.ItemHolder i, int position, TextView textView) {
        if (fallbackMode) {
            super.bindText(i, position, textView);
            return;
        }
        Intent intent = activity.getIntent();
        switch (position) {
            case 0:
                // Position 0 reads the extra as a long size, 0 when missing, formatted with one
                // decimal and a unit.
                long extraCleanSize = intent.getLongExtra("extra_extra_params", 0);
                boolean hasUnit = true; // 得出的结果带单位
                String cleanSizeStr = AppUtils.formatSizeOneDecimal(extraCleanSize, hasUnit);
                textView.setText(activity.getString(R.string.function2_pop_ad_clean_text, cleanSizeStr));
                break;
            case 1:
                // Positions 1 and 2 read the same extra as a float; a missing extra or one of
                // another type yields 0.
                float extraBoostNum = intent.getFloatExtra("extra_extra_params", 0F);
                textView.setText(activity.getString(R.string.function2_pop_ad_boost_text, extraBoostNum));
                break;
            case 2:
                float extraCoolNum = intent.getFloatExtra("extra_extra_params", 0F);
                textView.setText(activity.getString(R.string.function2_pop_ad_cooling_text, extraCoolNum));
                break;
            case 3:
                String extraParams = intent.getStringExtra("extra_extra_params");
                // A missing or empty extra falls back to the generic application string.
                String extraText = TextUtils.isEmpty(extraParams) ? activity.getString(R.string.function2_application) : extraParams;
                textView.setText(activity.getString(R.string.function2_pop_ad_install_text, extraText));
                break;
            case 6:
                textView.setText(intent.getStringExtra("extra_extra_params"));
                break;
            default:
                super.bindText(i, position, textView);
                break;
        }
    }

    /**
     * 用于跳转到承接页。
     *
     * @param pos   每个功能列表item的位置
     */
    @Override
    public void onItemClick(View v, int pos) {
        if (fallbackMode) {
            super.onItemClick(v, pos);
            return;
        }
        // Position 4 and any position outside 0 to 9 go to the base class.
        switch (pos) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // Cleared before leaving, so isVisible reports false from here on.
                shouldShowAd = false;
                activity.beforeJump();
                // 跳转下一页面
                FunctionRouter.Holder.INSTANCE.getNavigator().open(pos);
                // 隐藏传承页VG
                activity.finish();
                break;
            default:
                super.onItemClick(v, pos);
                break;
        }
    }

    /**
     * 用于关闭传承页。
     *
     * @param pos   每个功能列表item的位置
     */
    @Override
    public void onCloseClick(View v, int pos) {
        if (fallbackMode) {
            // In fallbackMode every close just goes back without touching the daily count.
            activity.beforeClose();
            activity.onBackPressed();
            return;
        }
        switch (pos) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                // 今日关闭次数，格式为 "yyyyMMdd:次数"
                String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                String savedTimes = Prefs.getString("pop_ad_close_times", "", "sp_mm_ad_times");
                int todayCloseTimes = 0;
                if (!TextUtils.isEmpty(savedTimes)) {
                    String[] parts = savedTimes.split(":");
                    if (TextUtils.equals(today, parts[0])) {
                        try {
                            // A count that does not parse is treated as 0.
                            todayCloseTimes = Integer.parseInt(parts[1]);
                        } catch (NumberFormatException e) {
                            todayCloseTimes = 0;
                        }
                    }
                }
                todayCloseTimes = todayCloseTimes + 1;
                String date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
                Prefs.putString("pop_ad_close_times",
                        String.format(Locale.getDefault(), "%s:%d", date, todayCloseTimes), "sp_mm_ad_times");
                // Example: with closeJumpTimes holding 3, only the third close of the day opens
                // the function page; every other close goes back.
                if (AdWorkManager.getInstance().generalAdConfig.closeJumpTimes.contains(todayCloseTimes)) {
                    AdLog.log("general_ad", "关闭广告，需要打开功能页面：" + todayCloseTimes);
                    shouldShowAd = false;
                    activity.beforeClose();
                    // 跳转下一页面
                    FunctionRouter.Holder.INSTANCE.getNavigator().open(pos);
                    // 隐藏传承页VG
                    activity.finish();
                } else {
                    // 双重保险，隐藏传承页VG
                    activity.beforeClose();
                    activity.onBackPressed();
                }
                break;
            default:
                // 双重保险，隐藏传承页VG
                activity.beforeClose();
                activity.onBackPressed();
                break;
        }
    }

    @Override
    public boolean isVisible() {
        return shouldShowAd;
    }
}
