// Stand-in for the iwangding SCSP speed-test SDK (ISCSP, its entry point): a small working replacement that measures delay, download and upload against a test server on this machine only (loopback); the server is the setting "download_url" / "upload_url" in the preferences file "scsp_speed_test" (default http://127.0.0.1:8765/download and /upload).
package com.iwangding.scsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.iwangding.basis.function.operator.OnOperatorListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Speed test client: operator query, delay (TCP connect) test and download/upload test. Results
 * come on the main thread; stopping a test drops its pending results.
 */
public class ISCSP {
    public static final String PREFS = "scsp_speed_test";
    public static final String KEY_DOWNLOAD_URL = "download_url";
    public static final String KEY_UPLOAD_URL = "upload_url";
    public static final String DEFAULT_DOWNLOAD_URL = "http://127.0.0.1:8765/download";
    public static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:8765/upload";

    /** The server is not on this machine. */
    public static final int ERROR_NOT_LOCAL = 1;
    /** The server could not be reached or answered with an error. */
    public static final int ERROR_NETWORK = 2;

    public static final int PING_COUNT = 5;
    public static final int PING_TIMEOUT_MILLIS = 1000;
    public static final long MAX_TEST_MILLIS = 8000L;
    public static final long MAX_DOWNLOAD_BYTES = 64L * 1024 * 1024;
    public static final int UPLOAD_BYTES = 4 * 1024 * 1024;
    public static final long SAMPLE_MILLIS = 250L;

    /** Told the delay test's result. */
    public interface PingListener {
        void onPingSuccess(PingResult result);

        void onPingFail(int code, String message);
    }

    /** Told the speed test's progress (current speed in bytes per second) and result. */
    public interface SpeedListener {
        void onSpeedProgress(boolean upload, long bytesPerSecond);

        void onSpeedSuccess(SpeedResult result);

        void onSpeedFail(int code, String message);
    }

    /** Delay test result: average connect time and its jitter (ms), and the share of failed connects (%). */
    public static class PingResult {
        public int delay;
        public int jitter;
        public float loss;
    }

    /** Speed test result: bytes moved, average speeds and the speed samples (bytes per second). */
    public static class SpeedResult {
        public long downloadBytes;
        public long uploadBytes;
        public long downloadSpeed;
        public long uploadSpeed;
        public long[] downloadSamples = new long[0];
        public long[] uploadSamples = new long[0];
    }

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile boolean operatorStopped;
    public volatile boolean pingStopped;
    public volatile boolean speedStopped;
    /** The last operator query's result: operator, province, city. */
    public volatile String[] operatorInfo = {"", "", ""};

    public static ISCSP newInstance() {
        return new ISCSP();
    }

    /** Reads the network operator of the SIM network. */
    public void getOperator(Context context, final OnOperatorListener listener) {
        operatorStopped = false;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperatorName();
        // Province and city are always empty in this stub, and the operator is only the phone's
        // network operator name, or empty when there is no telephony service.
        operatorInfo = new String[]{operator == null ? "" : operator, "", ""};
        final String[] info = operatorInfo;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!operatorStopped && listener != null) {
                    listener.onGetOperatorSuccess(info[0], info[1], info[2]);
                }
            }
        });
    }

    public String[] getOperatorInfo() {
        return operatorInfo;
    }

    public void stopGetOperator() {
        operatorStopped = true;
    }

    public static String getDownloadUrl(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DOWNLOAD_URL, DEFAULT_DOWNLOAD_URL);
    }

    public static String getUploadUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(KEY_UPLOAD_URL, DEFAULT_UPLOAD_URL);
    }

    /** The URL when it is http on a loopback address, else null. */
    public static URL localUrl(String url) {
        try {
            URL parsed = new URL(url);
            if (!"http".equals(parsed.getProtocol())) {
                return null;
            }
            String host = parsed.getHost();
            // Only loopback hosts pass, so unlike a network speed test, no test here ever leaves
            // this device.
            if (!("127.0.0.1".equals(host) || "localhost".equals(host) || "[::1]".equals(host) || "::1".equals(host))) {
                return null;
            }
            return InetAddress.getByName(host).isLoopbackAddress() ? parsed : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Measures the delay: PING_COUNT TCP connects to the download server. */
    public void startPingTest(Context context, final PingListener listener) {
        pingStopped = false;
        final URL url = localUrl(getDownloadUrl(context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (url == null) {
                    postPingFail(listener, ERROR_NOT_LOCAL, "speed test server is not on this machine");
                    return;
                }
                int port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
                List<Long> times = new ArrayList<>();
                int failed = 0;
                for (int i = 0; i < PING_COUNT && !pingStopped; i++) {
                    long start = System.nanoTime();
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(url.getHost(), port), PING_TIMEOUT_MILLIS);
                        times.add((System.nanoTime() - start) / 1000000L);
                    } catch (IOException e) {
                        failed++;
                    }
                }
                if (times.isEmpty()) {
                    postPingFail(listener, ERROR_NETWORK, "speed test server not reachable");
                    return;
                }
                final PingResult result = new PingResult();
                long sum = 0;
                long jitterSum = 0;
                for (int i = 0; i < times.size(); i++) {
                    sum += times.get(i);
                    if (i > 0) {
                        jitterSum += Math.abs(times.get(i) - times.get(i - 1));
                    }
                }
                result.delay = (int) (sum / times.size());
                result.jitter = times.size() > 1 ? (int) (jitterSum / (times.size() - 1)) : 0;
                result.loss = failed * 100f / (failed + times.size());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!pingStopped) {
                            listener.onPingSuccess(result);
                        }
                    }
                });
            }
        }, "scsp-ping").start();
    }

    private void postPingFail(final PingListener listener, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pingStopped) {
                    listener.onPingFail(code, message);
                }
            }
        });
    }

    public void stopPingTest() {
        pingStopped = true;
    }

    /**
     * Downloads from the download server (at most MAX_DOWNLOAD_BYTES or MAX_TEST_MILLIS), then
     * uploads UPLOAD_BYTES to the upload server; an upload the server refuses counts as speed 0.
     */
    public void startSpeedTest(Context context, final SpeedListener listener) {
        speedStopped = false;
        final URL downloadUrl = localUrl(getDownloadUrl(context));
        final URL uploadUrl = localUrl(getUploadUrl(context));
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (downloadUrl == null) {
                    postSpeedFail(listener, ERROR_NOT_LOCAL, "speed test server is not on this machine");
                    return;
                }
                final SpeedResult result = new SpeedResult();
                List<Long> samples = new ArrayList<>();
                try {
                    long[] moved = download(downloadUrl, listener, samples);
                    result.downloadBytes = moved[0];
                    result.downloadSpeed = moved[1];
                    result.downloadSamples = toArray(samples);
                } catch (IOException e) {
                    postSpeedFail(listener, ERROR_NETWORK, String.valueOf(e.getMessage()));
                    return;
                }
                if (speedStopped) {
                    return;
                }
                samples.clear();
                if (uploadUrl != null) {
                    try {
                        long[] moved = upload(uploadUrl, listener, samples);
                        result.uploadBytes = moved[0];
                        result.uploadSpeed = moved[1];
                        result.uploadSamples = toArray(samples);
                    } catch (IOException e) {
                        result.uploadBytes = 0;
                        result.uploadSpeed = 0;
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!speedStopped) {
                            listener.onSpeedSuccess(result);
                        }
                    }
                });
            }
        }, "scsp-speed").start();
    }

    /** Returns {bytes read, average bytes per second}. */
    private long[] download(URL url, SpeedListener listener, List<Long> samples) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(PING_TIMEOUT_MILLIS * 3);
        connection.setReadTimeout(PING_TIMEOUT_MILLIS * 3);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("download answered " + connection.getResponseCode());
            }
            byte[] buffer = new byte[64 * 1024];
            long start = System.currentTimeMillis();
            long sampleStart = start;
            long total = 0;
            long sampleBytes = 0;
            try (InputStream in = connection.getInputStream()) {
                int read;
                while (!speedStopped && (read = in.read(buffer)) != -1) {
                    total += read;
                    sampleBytes += read;
                    long now = System.currentTimeMillis();
                    if (now - sampleStart >= SAMPLE_MILLIS) {
                        addSample(listener, false, samples, sampleBytes * 1000L / (now - sampleStart));
                        sampleStart = now;
                        sampleBytes = 0;
                    }
                    if (total >= MAX_DOWNLOAD_BYTES || now - start >= MAX_TEST_MILLIS) {
                        break;
                    }
                }
            }
            long elapsed = Math.max(1L, System.currentTimeMillis() - start);
            if (samples.isEmpty() || sampleBytes > 0) {
                addSample(listener, false, samples, sampleBytes * 1000L / Math.max(1L, System.currentTimeMillis() - sampleStart));
            }
            return new long[]{total, total * 1000L / elapsed};
        } finally {
            connection.disconnect();
        }
    }

    /** Returns {bytes sent, average bytes per second}. */
    private long[] upload(URL url, SpeedListener listener, List<Long> samples) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(PING_TIMEOUT_MILLIS * 3);
        connection.setReadTimeout(PING_TIMEOUT_MILLIS * 3);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/octet-stream");
        connection.setFixedLengthStreamingMode(UPLOAD_BYTES);
        try {
            byte[] buffer = new byte[64 * 1024];
            long start = System.currentTimeMillis();
            long sampleStart = start;
            long total = 0;
            long sampleBytes = 0;
            try (OutputStream out = connection.getOutputStream()) {
                while (total < UPLOAD_BYTES) {
                    if (speedStopped) {
                        throw new IOException("stopped");
                    }
                    int count = (int) Math.min(buffer.length, UPLOAD_BYTES - total);
                    out.write(buffer, 0, count);
                    total += count;
                    sampleBytes += count;
                    long now = System.currentTimeMillis();
                    if (now - sampleStart >= SAMPLE_MILLIS) {
                        addSample(listener, true, samples, sampleBytes * 1000L / (now - sampleStart));
                        sampleStart = now;
                        sampleBytes = 0;
                    }
                }
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("upload answered " + connection.getResponseCode());
            }
            long elapsed = Math.max(1L, System.currentTimeMillis() - start);
            if (samples.isEmpty() || sampleBytes > 0) {
                addSample(listener, true, samples, sampleBytes * 1000L / Math.max(1L, System.currentTimeMillis() - sampleStart));
            }
            return new long[]{total, total * 1000L / elapsed};
        } finally {
            connection.disconnect();
        }
    }

    private void addSample(final SpeedListener listener, final boolean upload, List<Long> samples, final long speed) {
        samples.add(speed);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!speedStopped) {
                    listener.onSpeedProgress(upload, speed);
                }
            }
        });
    }

    private static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    private void postSpeedFail(final SpeedListener listener, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!speedStopped) {
                    listener.onSpeedFail(code, message);
                }
            }
        });
    }

    public void stopSpeedTest() {
        speedStopped = true;
    }

    /** Stops everything; the instance is not used afterwards. */
    public void release() {
        operatorStopped = true;
        pingStopped = true;
        speedStopped = true;
    }
}
