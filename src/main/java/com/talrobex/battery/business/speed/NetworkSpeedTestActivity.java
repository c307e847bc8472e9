/*
 * Speed test screen on top of BaseSpeedTestActivity and the speedTester's scsp object. startTest
 * launches a ping test, onPingSuccess chains into the speed test, onSpeedProgress updates the dial
 * and labels, and onSpeedSuccess packs the ping and speed figures into SpeedTestResultData for the
 * result screen. Both failure callbacks end in onTestFailed. The shared testing flag marks a run
 * in progress, and pingResult carries the ping figures over to the final result.
 */
package com.talrobex.battery.business.speed;

import android.content.Context;
import android.content.Intent;

import com.iwangding.scsp.ISCSP;
import com.talrobex.function.R;
import com.talrobex.function.speed.BaseSpeedTestActivity;
import com.talrobex.function.speed.data.SpeedTestResultData;

import java.util.Locale;

import unnamed.AppContext2;

/**
 * The network speed test: after the base page's checks it measures the delay, then the download
 * and upload speed, shows them on the dial as they come, and opens the result page.
 */
public class NetworkSpeedTestActivity extends BaseSpeedTestActivity implements ISCSP.PingListener, ISCSP.SpeedListener {
    /**
     * Null until the ping succeeds, and cleared at each new run, so the figures of an earlier run
     * never reach a new result.
     */
    public ISCSP.PingResult pingResult;

    public static Intent newIntent(Context context) {
        return new Intent(context, NetworkSpeedTestActivity.class);
    }

    /** Bytes per second as Mbit/s. */
    public static float toMbps(long bytesPerSecond) {
        // Multiplies by 8 bits and divides by a million, e.g. 1,250,000 bytes/s gives 10 Mbit/s.
        return bytesPerSecond * 8f / 1000000f;
    }

    public static String formatMbps(float mbps) {
        return String.format(Locale.getDefault(), "%.2fMbps", mbps);
    }

    @Override
    public void startTest() {
        // The flag is read before super so that the ping test starts only when this call moved
        // testing from false to true, not when a test was already running or the base did not
        // start one.
        boolean idle = !testing;
        super.startTest();
        if (idle && testing && speedTester != null && speedTester.scsp != null) {
            pingResult = null;
            startButton.animateProgress(5f);
            speedTester.scsp.startPingTest(this, this);
        }
    }

    /** Leaving the page stops the running test (see the base), so a new one may start later. */
    @Override
    public void onStop() {
        super.onStop();
        testing = false;
    }

    @Override
    public void onPingSuccess(ISCSP.PingResult result) {
        pingResult = result;
        delayText.setText(getString(R.string.net_test_delay_time_unit, String.valueOf(result.delay)));
        startButton.animateProgress(20f);
        if (speedTester != null && speedTester.scsp != null) {
            speedTester.scsp.startSpeedTest(this, this);
        }
    }

    @Override
    public void onPingFail(int code, String message) {
        onTestFailed();
    }

    @Override
    public void onSpeedProgress(boolean upload, long bytesPerSecond) {
        float mbps = toMbps(bytesPerSecond);
        dashboardView.showSpeed(mbps);
        dashboardView.setRealTimeSpeed(formatMbps(mbps));
        (upload ? uploadSpeedText : downloadSpeedText).setText(formatMbps(mbps));
        float limit = upload ? 95f : 60f;
        // Progress moves 5 points above a floor of 20 for download or 60 for upload and is capped
        // at 60 or 95. For example, a download sample at progress 20 gives 25, and an upload
        // sample at 55 gives 65.
        startButton.animateProgress(Math.min(limit, Math.max(startButton.progress, upload ? 60f : 20f) + 5f));
    }

    @Override
    public void onSpeedSuccess(ISCSP.SpeedResult result) {
        testing = false;
        SpeedTestResultData data = new SpeedTestResultData();
        if (pingResult != null) {
            data.delay = pingResult.delay;
            data.jitter = pingResult.jitter;
            data.lossRate = pingResult.loss;
        }
        data.downloadMbpsSamples = toMbps(result.downloadSamples);
        data.downloadMbps = toMbps(result.downloadSpeed);
        data.uploadMbpsSamples = toMbps(result.uploadSamples);
        data.uploadMbps = toMbps(result.uploadSpeed);
        // Bandwidth is the download speed cut to whole Mbit/s, e.g. 10.9 gives 10.
        data.bandwidth = (int) data.downloadMbps;
        data.downloadBytes = result.downloadBytes;
        data.uploadBytes = result.uploadBytes;
        // Without a tester, the three empty strings keep indexes 0..2 usable below.
        String[] operator = speedTester != null && speedTester.scsp != null
                ? speedTester.scsp.getOperatorInfo() : new String[]{"", "", ""};
        data.operator = operator[0];
        data.province = operator[1];
        data.city = operator[2];
        data.downloadSpeed = result.downloadSpeed;
        data.uploadSpeed = result.uploadSpeed;
        downloadSpeedText.setText(formatMbps(data.downloadMbps));
        uploadSpeedText.setText(formatMbps(data.uploadMbps));
        startButton.animateProgress(100f);
        startActivity(NetworkSpeedTestResultActivity.newIntent(this, data));
    }

    @Override
    public void onSpeedFail(int code, String message) {
        onTestFailed();
    }

    public void onTestFailed() {
        testing = false;
        AppContext2.showToastById(R.string.net_test_network_error);
        resetSpeedDisplay();
    }

    /**
     * Converts each sample with the same factor; an empty array gives an empty array.
     */
    public static float[] toMbps(long[] samples) {
        float[] speeds = new float[samples.length];
        for (int i = 0; i < samples.length; i++) {
            speeds[i] = toMbps(samples[i]);
        }
        return speeds;
    }
}
