/*
 * Base screen for a network speed test, completed by subclasses through public hooks and fields.
 * onSafeCreate binds the dashboard, the speed and delay texts and the start button, runs the init
 * hooks, then creates the ScspOperatorProbe that does the measuring. A click passes network and
 * Wi-Fi checks before reaching startTest, which sets the testing flag and begins with an operator
 * query. onStop halts the tester's work and by default resets the display. onDestroy also releases
 * the tester and drops it.
 */
package com.talrobex.function.speed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.speed.view.SpeedTestButton;
import com.talrobex.function.speed.view.SpeedTestDashboardView;

import unnamed.ActionFunction;
import unnamed.AppContext2;
import unnamed.ConfigKeys;
import unnamed.MobileNetworkDialog;
import unnamed.NetworkConfig;
import unnamed.OperatorConfig;
import unnamed.ScspOperatorProbe;

/**
 * 网络测速界面
 */

public abstract class BaseSpeedTestActivity extends BaseFrameActivity implements View.OnClickListener, OperatorConfig, ConfigKeys, NetworkConfig {

    public SpeedTestDashboardView dashboardView;
    public TextView downloadSpeedText;
    public TextView uploadSpeedText;
    public TextView delayText;

    public SpeedTestButton startButton;

    public boolean resetOnStop = true;
    public ScspOperatorProbe speedTester;
    /**
     * Guards against a second test starting while one runs; startTest sets it, and both entry
     * points check it.
     */
    public boolean testing = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_network_speed_test);
        setSysBarColor(-16633174);

        NaviBar naviBar = findViewById(R.id.navi_bar);
        View rootView = findViewById(R.id.root_view);

        dashboardView = findViewById(R.id.dashboard_view);
        downloadSpeedText = findViewById(R.id.tv_download_speed);
        uploadSpeedText = findViewById(R.id.tv_upload_speed);
        delayText = findViewById(R.id.tv_delay);
        startButton = findViewById(R.id.btn_action);
        startButton.setOnClickListener(this);

        // The hooks run in this order before speedTester exists, so an override that touches
        // speedTester here sees null.
        initViews();
        initListeners();
        initData();
        initExtra();

        speedTester = new ScspOperatorProbe();
    }

    public void initViews() {

    }

    public void initListeners() {

    }

    public void initData() {
    }

    public void initExtra() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the operator query, ping and speed test but keeps the tester, so a later start can
        // use it again.
        releaseTester(false);
        // 返回后重置
        if (resetOnStop) {
            resetSpeedDisplay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true adds release after the three stops. The field is then cleared, so a later
        // releaseTester call does nothing.
        releaseTester(true);
        speedTester = null;
    }

    public void releaseTester(boolean release) {
        if (speedTester != null) {
            speedTester.stopOperatorQuery();
            speedTester.stopPing();
            speedTester.stopSpeedTest();
            if (release) {
                speedTester.release();
            }
        }
    }

    public void resetSpeedDisplay() {
        // 指针转回 0
        SpeedTestDashboardView dashboard = dashboardView;
        // The pointer animator is created once with a 200 ms linear duration and then reused; an
        // existing one is cancelled before it is retargeted.
        if (dashboard.pointerAnimator != null) {
            dashboard.pointerAnimator.cancel();
        } else {
            ImageView pointer = dashboard.pointerView;
            dashboard.pointerAnimator = ObjectAnimator.ofFloat(pointer, View.ROTATION, pointer.getRotation(), 0.0F);
            dashboard.pointerAnimator.setDuration(200L);
            dashboard.pointerAnimator.setInterpolator(new LinearInterpolator());
        }
        // Reading the rotation again makes the pointer swing from wherever it sits, for example
        // 135 degrees, back to 0.
        dashboard.pointerAnimator.setFloatValues(dashboard.pointerView.getRotation(), 0.0F);
        dashboard.pointerAnimator.start();
        dashboardView.setRealTimeSpeed("");
        startButton.progressAnimator.cancel();
        startButton.progressAnimator.setFloatValues(startButton.progress, 0.0F);
        startButton.progressAnimator.start();
        delayText.setText("--");
        downloadSpeedText.setText("--");
        uploadSpeedText.setText("--");
        startButton.setText(R.string.net_test_start_test);
    }

    @Override
    public void onClick(View v) {
        onStartTestClick();
    }

    public void onStartTestClick() {
        if (testing) {
            return;
        }
        // With no network a toast is shown. A connection that is not Wi-Fi goes through the mobile
        // network dialog first.
        if (!AppContext2.isNetworkAvailable()) {
            AppContext2.showToastById(R.string.net_test_network_error);
            return;
        }
        if (!AppContext2.isWifiConnected()) {
            showNetworkDialog();
            return;
        }
        startTest();
    }

    public void showNetworkDialog() {
        new MobileNetworkDialog(this, new ActionFunction() {
            @Override
            public Object apply(Object o) {
                Void param = (Void) o;
                // The dialog callback starts the test; startTest checks the flag again because a
                // test may have begun meanwhile.
                startTest();
                return null;
            }
        }).show();
    }

    public void startTest() {
        if (testing) {
            return;
        }
        testing = true;
        // The flag is set before the query, so further clicks are ignored until something clears
        // it.
        speedTester.queryOperator();
    }
}
