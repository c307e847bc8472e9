/*
 * Result screen for a finished speed test; subclasses supply the point request parameters and the
 * retest action. onSafeCreate binds all views and reads a SpeedTestResultData from the
 * "result_data" extra. When the data is present, it sends a request tagged
 * "IosNetWorkSpeedPointIn" and fills in operator, location, data volumes, rates, ping figures,
 * bandwidth, a stability label, the video and file estimates and both speed sheets. The same tag
 * cancels outstanding requests in onDestroy. formatDuration turns a speed and a size into a
 * readable wait time for the estimates.
 */
package com.talrobex.function.speed;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.speed.data.SpeedTestResultData;
import com.talrobex.function.speed.view.SpeedSheetView;

import java.math.BigDecimal;
import java.util.Locale;

import unnamed.CacheTagCleaner;
import unnamed.MemoryInfoUtil;
import unnamed.ResultPointCallback;
import unnamed.ServerInfo;

/**
 * 测速结果页面
 */
public abstract class BaseSpeedTestResultActivity extends BaseFrameActivity implements View.OnClickListener {

    public TextView operatorText;
    public TextView locationText;

    public TextView netSpeedDescText;

    public TextView downloadDataText;
    public TextView downloadMbText;

    public TextView uploadDataText;
    public TextView uploadMbText;

    public TextView pingDelayText;
    public TextView pingShakeText;
    public TextView pingLostText;
    public TextView bandWidthText;

    public TextView gameDelayText;
    public TextView netStabilityDescText;
    public TextView videoDescText;
    public TextView downloadVideoText;
    public TextView fileDescText;
    public TextView uploadFileText;

    public ConstraintLayout videoLayout;
    public ConstraintLayout fileLayout;

    public SpeedSheetView downloadSheet;
    public SpeedSheetView uploadSheet;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed_test_result);
        setSysBarColor(-16633174);

        NaviBar naviBar = findViewById(R.id.navi_bar);
        // initViews runs before the fields below are bound, so an override sees all of them as
        // null.
        initViews();
        operatorText = findViewById(R.id.tv_operator);
        locationText = findViewById(R.id.tv_location);
        netSpeedDescText = findViewById(R.id.tv_net_speed_desc);
        downloadDataText = findViewById(R.id.tv_download_data);
        downloadMbText = findViewById(R.id.tv_download_mb);
        uploadDataText = findViewById(R.id.tv_upload_data);
        uploadMbText = findViewById(R.id.tv_upload_mb);
        pingDelayText = findViewById(R.id.tv_ping_delay);
        pingShakeText = findViewById(R.id.tv_ping_shake);
        pingLostText = findViewById(R.id.tv_ping_lost);
        bandWidthText = findViewById(R.id.tv_band_width);
        gameDelayText = findViewById(R.id.tv_game_delay_time);
        netStabilityDescText = findViewById(R.id.tv_net_stability_desc);
        videoDescText = findViewById(R.id.tv_video_desc);
        downloadVideoText = findViewById(R.id.tv_download_video);
        fileDescText = findViewById(R.id.tv_file_desc);
        uploadFileText = findViewById(R.id.tv_upload_file);
        videoLayout = findViewById(R.id.ctl_video);
        fileLayout = findViewById(R.id.ctl_file);

        downloadSheet = findViewById(R.id.sheet_download_speed);
        uploadSheet = findViewById(R.id.sheet_upload_speed);

        findViewById(R.id.btn_retest).setOnClickListener(this);

        Intent intent = getIntent();
        SpeedTestResultData data = intent.getParcelableExtra("result_data");
        // Without the extra nothing is requested, and every view keeps its layout default.
        if (data != null) {
            // 展示数据
            CacheTagCleaner.request("IosNetWorkSpeedPointIn", getPointParams(), new ResultPointCallback(this, data));
            operatorText.setText(data.operator);
            // Province and city are joined with no separator.
            locationText.setText(String.format("%s%s", data.province, data.city));
            downloadDataText.setText(getString(R.string.net_test_download_size, MemoryInfoUtil.bytesToMB(data.downloadBytes)));
            downloadMbText.setText(String.format(Locale.getDefault(), "%.2f", data.downloadMbps));
            uploadDataText.setText(getString(R.string.net_test_upload_size, MemoryInfoUtil.bytesToMB(data.uploadBytes)));
            uploadMbText.setText(String.format(Locale.getDefault(), "%.2f", data.uploadMbps));

            String delayDesc = getString(R.string.net_test_delay_time_unit, data.delay);
            pingDelayText.setText(delayDesc);
            pingShakeText.setText(getString(R.string.net_test_delay_time_unit, data.jitter));
            pingLostText.setText(getString(R.string.net_test_percent_format, data.lossRate));
            bandWidthText.setText(Html.fromHtml(getString(R.string.net_test_band_width_desc, data.bandwidth)));

            // The game delay reuses the ping delay text.
            gameDelayText.setText(delayDesc);
            // The delay picks one of four labels at the limits 30, 100 and 300; 80 falls in the
            // second and 301 in the last.
            netStabilityDescText.setText(data.delay <= 30 ? "极佳" : (data.delay <= 100 ? "正常" : (data.delay <= 300 ? "较差" : "很差")));
            // downloadSpeed is divided by 1024 once for the KB/s value, and again for MB/s when it
            // exceeds 1024. Example: 3145728 gives 3072, then 3.00 MB/s, and formatDuration(3.00,
            // 500) gives 166 seconds, shown as 3 minutes.
            double down = data.downloadSpeed / 1024.0d;
            if (down > 1024) {
                down = new BigDecimal(down / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (down > 0) {
                    videoLayout.setVisibility(View.VISIBLE);
                    videoDescText.setText(getString(R.string.net_test_download_video, formatDuration(down, 500)));
                    downloadVideoText.setText(getString(R.string.net_test_download_speed_desc, down, "MB/s"));
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            } else {
                // Below the limit the KB figure is shown, but formatDuration gets it divided by
                // 1024, so both branches pass the same unit. A value that rounds to 0.00 hides the
                // video row.
                down = new BigDecimal(down).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (down > 0) {
                    videoLayout.setVisibility(View.VISIBLE);
                    videoDescText.setText(getString(R.string.net_test_download_video, formatDuration(down / 1024, 500)));
                    downloadVideoText.setText(getString(R.string.net_test_download_speed_desc, down, "KB/s"));
                } else {
                    videoLayout.setVisibility(View.GONE);
                }
            }

            // Upload follows the download steps, with 100 instead of 500 as the size and the file
            // row instead of the video row.
            double up = data.uploadSpeed / 1024.0d;
            if (up > 1024) {
                up = new BigDecimal(up / 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (up > 0) {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileDescText.setText(getString(R.string.net_test_upload_file, formatDuration(up, 100)));
                    uploadFileText.setText(getString(R.string.net_test_upload_speed_des, up, "MB/s"));
                } else {
                    fileLayout.setVisibility(View.GONE);
                }
            } else {
                up = new BigDecimal(up).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (up > 0) {
                    fileLayout.setVisibility(View.VISIBLE);
                    fileDescText.setText(getString(R.string.net_test_upload_file, formatDuration(up / 1024, 100)));
                    uploadFileText.setText(getString(R.string.net_test_upload_speed_des, up, "KB/s"));
                } else {
                    fileLayout.setVisibility(View.GONE);
                }
            }

            // The sheets draw the per-sample Mbps series for each direction.
            downloadSheet.setSpeeds(data.downloadMbpsSamples);
            uploadSheet.setSpeeds(data.uploadMbpsSamples);
        }
    }

    public void initViews() {

    }

    public abstract ServerInfo getPointParams();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag the request in onSafeCreate used, so the two strings must stay
        // identical.
        CacheTagCleaner.cancelAll("IosNetWorkSpeedPointIn");
    }

    @Override
    public void onClick(View v) {
        onRetest();
    }

    public abstract void onRetest();

    /**
     * seconds is totalSize / speed, truncated. Under 60 the result is shown in seconds; otherwise
     * hours are split off and the leftover seconds round up to whole minutes.
     */
    public final String formatDuration(double speed, double totalSize) {
        // A speed of 0 would make the quotient infinite, and the cast would yield
        // Integer.MAX_VALUE; both callers pass only positive speeds.
        int seconds = (int) (totalSize / speed);
        if (seconds < 60) {
            return String.format(Locale.getDefault(), "%d秒", seconds);
        }
        int hours = seconds / 3600;
        seconds %= 3600;
        // Example: 250 seconds gives 0 hours and 4 minutes, plus 1 for the 10 seconds left over,
        // so "5分钟". 7200 gives 2 hours and 0 minutes.
        int minutes = seconds / 60 + (seconds == 0 || seconds % 60 == 0 ? 0 : 1);
        return hours > 0 ?
                String.format(Locale.getDefault(), "%d小时%d分钟", hours, minutes)
                : String.format(Locale.getDefault(), "%d分钟", minutes);
    }

}
