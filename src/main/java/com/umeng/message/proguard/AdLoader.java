/*
 * Fetches a notification ad or a banner ad in a task given to the executor, checks the response
 * fields in a fixed order (code, after_clk, type, style, then image and text), and shows the
 * result. A notification ad becomes a system notification, which is reported to the banner
 * controller once shown. A banner ad goes to the controller with the last activity passed in. Two
 * volatile flags allow one load of each kind at a time. A shared helper downloads pictures and
 * shrinks them to the screen's shorter side.
 */
package com.umeng.message.proguard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.umeng.message.api.UPushAdApi;
import com.umeng.message.banner.BannerConst;
import com.umeng.message.banner.BannerControllerApi;
import com.umeng.message.common.UPLog;
import com.umeng.message.entity.UMessage;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class AdLoader implements UPushAdApi {

    /**
     * Set while a notification load task runs, so a call made meanwhile returns without starting
     * another. The task clears it in finally.
     */
    public volatile boolean notificationLoading = false;
    public volatile boolean bannerLoading = false;
    /**
     * Holds the activity from the latest loadBannerAd call weakly, so a pending load does not keep
     * it from being collected.
     */
    public WeakReference<Activity> activityRef = null;

    @Override
    public void loadNotificationAd() {
        if (notificationLoading) {
            return;
        }

        notificationLoading = true;
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    BannerControllerApi controller = BannerController.getInstance();
                    UMessage msg = AdRequester.request(AdType.NOTIFICATION);

                    if (msg == null) {
                        controller.onLoadFailure(AdType.NOTIFICATION, "request ad failure.");
                        return;
                    }

                    // A response without "code" reads as -1 and is reported as a failure, like any
                    // nonzero code.
                    int code = msg.getRaw().optInt("code", -1);

                    if (0 != code) {
                        controller.onLoadFailure(AdType.NOTIFICATION, "no ad, code:" + code);
                        return;
                    }

                    // A missing after_clk reads as 0 and, like 5 or more, ends the load with only
                    // a log line and no onLoadFailure call.
                    int afterClk = msg.getRaw().optInt("after_clk");
                    if (afterClk < 1 || afterClk > 4) {
                        UPLog.i("Banner", "ad after_clk error:" + afterClk);
                        return;
                    }

                    // A reply whose type maps to anything but NOTIFICATION stops here.
                    AdType type = AdType.of(msg.getRaw().optInt("type"));
                    if (type != AdType.NOTIFICATION) {
                        UPLog.i("Banner", "ad type error:" + type);
                        return;
                    }

                    // Style defaults to 0 when absent, and a style with no matching notification
                    // type ends the load.
                    int style = msg.getRaw().optInt("style", 0);
                    BannerConst.BannerNotificationType notificationType = BannerConst.BannerNotificationType.of(style);
                    if (null == notificationType) {
                        UPLog.i("Banner", "notification style:" + style);
                        return;
                    }

                    Context context = UMGlobalContext.getAppContext();

                    String title = msg.title;
                    String content = msg.text;
                    Bitmap bitmap = null;

                    //  图片处理
                    if (notificationType.hasImage()) {
                        // Only styles that report an image download one. A failed download drops
                        // the whole ad instead of showing it without the picture.
                        bitmap = downloadBitmap(context, msg.img);

                        if (null == bitmap) {
                            UPLog.i("Banner", "image download failed.");
                            return;
                        }
                    }

                    //  文本处理
                    if (notificationType == BannerConst.BannerNotificationType.TEXT
                            || notificationType == BannerConst.BannerNotificationType.TEXT_ICON) {
                        // Text and text-with-icon styles need both title and content,
                        // text-with-picture needs just the title, and any other style skips this
                        // check.
                        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                            UPLog.i("Banner", "notification title or content not match.");
                            return;
                        }
                    } else if (notificationType == BannerConst.BannerNotificationType.TEXT_PICTURE) {
                        if (TextUtils.isEmpty(title)) {
                            UPLog.i("Banner", "notification title not match.");
                            return;
                        }
                    }

                    // reportShow is called only when NotificationShower reports that the
                    // notification was shown.
                    if (NotificationShower.show(context, msg,
                            NotificationBuilder.build(context, notificationType, title, content, bitmap))) {
                        controller.reportShow(msg);
                    } else {
                        UPLog.i("Banner", "notification show failed, pls check notification switch.");
                    }
                } catch (Throwable e) {
                    UPLog.e("Banner", "load notification", e.getMessage());
                } finally {
                    // Cleared on every exit, including early returns and thrown errors, so the
                    // next call can load again.
                    notificationLoading = false;
                }
            }
        });
    }

    @Override
    public void loadBannerAd(Activity activity) {
        if (null == activity) {
            return;
        }

        // Updated before the busy check, so a call made during a running load still changes which
        // activity that task will use.
        activityRef = new WeakReference<Activity>(activity);

        if (bannerLoading) {
            return;
        }

        bannerLoading = true;
        TaskExecutor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    UMessage msg = AdRequester.request(AdType.BANNER);
                    BannerControllerApi controller = BannerController.getInstance();

                    if (null == msg) {
                        controller.onLoadFailure(AdType.BANNER, "request ad failure.");
                        return;
                    }

                    int code = msg.getRaw().optInt("code", -1);

                    if (0 != code) {
                        controller.onLoadFailure(AdType.BANNER, "no ad, code:" + code);
                        return;
                    }

                    // Same code, after_clk and type checks as the notification path, but the type
                    // must be BANNER.
                    int afterClk = msg.getRaw().optInt("after_clk");
                    if (afterClk < 1 || afterClk > 4) {
                        UPLog.i("Banner", "ad after_clk error:" + afterClk);
                        return;
                    }

                    AdType type = AdType.of(msg.getRaw().optInt("type"));
                    if (type != AdType.BANNER) {
                        UPLog.i("Banner", "ad type error:" + type);
                        return;
                    }

                    int style = msg.getRaw().optInt("style", 0);
                    BannerConst.BannerFloatingType floatingType = BannerConst.BannerFloatingType.of(style);
                    if (null == floatingType) {
                        UPLog.i("Banner", "type:" + AdType.BANNER.getValue() + "style:" + style);
                        return;
                    }

                    Bitmap bitmap = null;

                    //  图片下载
                    if (floatingType.hasImage()) {
                        bitmap = downloadBitmap(UMGlobalContext.getAppContext(), msg.img);

                        // Image styles need a downloaded bitmap. Text styles need both title and
                        // text and pass a null bitmap on.
                        if (null == bitmap) {
                            UPLog.i("Banner", "image download failed.");
                            return;
                        }
                    } else {
                        //  文本形式
                        if (TextUtils.isEmpty(msg.title) || TextUtils.isEmpty(msg.text)) {
                            UPLog.i("Banner", "banner title or content not match.");
                            return;
                        }
                    }

                    // The activity is read only after the network work is done. A collected or
                    // finishing activity drops the ad.
                    Activity ac = activityRef.get();
                    if (null == ac || ac.isFinishing()) {
                        UPLog.i("Banner", "activity has finished.");
                        return;
                    }

                    String sessionId = msg.getRaw().optString("sid");
                    // Display time has a floor of 3000 ms: an fd of 1500, or a missing fd read as
                    // 0, gives 3000, while 8000 stays 8000.
                    long showDuration = Math.max(msg.getRaw().optLong("fd"), 3000L);
                    controller.showBanner(ac, new BannerAd(msg, sessionId, bitmap), showDuration);
                } catch (Throwable e) {
                    UPLog.e("Banner", "load banner", e.getMessage());
                } finally {
                    bannerLoading = false;
                }
            }
        });
    }

    /**
     * Casts the controller instance to BannerController and stores the callback there.
     */
    @Override
    public void setCallback(AdCallback callback) {
        ((BannerController) BannerController.getInstance()).setCallback(callback);
    }

    /**
     * Returns null when the URL is bad, the stream fails or the data does not decode, and the
     * callers treat that as a failed load.
     */
    private Bitmap downloadBitmap(Context context, String url) {
        Bitmap origin = null;
        Bitmap scaled = null;
        try {
            URL obj = new URL(url);
            InputStream inputStream = obj.openStream();
            origin = BitmapFactory.decodeStream(inputStream);
            StreamUtils.closeQuietly(inputStream);

            if (null != origin) {
                scaled = origin;
                Point point = ScreenUtils.getScreenSize(context);
                // An image wider than the screen's shorter side is shrunk to that width, keeping
                // its aspect ratio. On a 1080x1920 screen, a 2160x1080 image becomes 1080x540
                // (1080*1080/2160).
                int mintValue = Math.min(point.x, point.y);
                if (scaled.getWidth() > mintValue && scaled.getHeight() > 0) {
                    scaled = Bitmap.createScaledBitmap(scaled, mintValue, mintValue * scaled.getHeight()
                            / scaled.getWidth(), true);
                    // The original is recycled only when a scaled copy replaces it. An image no
                    // wider than that side is returned as decoded.
                    origin.recycle();
                }
            }

            return scaled;
        } catch (Throwable e) {
            UPLog.d("Banner", e.getMessage());
            return null;
        }
    }
}
