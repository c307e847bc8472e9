/*
 * Base class for the ad activities. onCreate reads the ad from the intent's ads parcelable, plus
 * path and posId, into public fields that subclasses use. Back presses are ignored. If no ad was
 * passed the activity is finished, but path and the position fields are still filled in.
 * hideSystemUi switches the window to immersive full screen.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.tencent.klevin.ads.bean.AdBean;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.TrackUrls;

public class BaseActivity extends Activity {

    /**
     * 广告数据
     */
    public AdBean adBean;
    /**
     * 广告位信息
     */
    public Sspservice.Position position = new Sspservice.Position();
    /**
     * 从Intent传入的路径
     */
    public String path;
    /**
     * 曝光结束的上报链接
     */
    public TrackUrls impTrackUrls;
    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 对应广告返回数据中的template
     */
    public long template;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
    }

    @Override
    public void onBackPressed() {
        //不能回退
    }

    /**
     * 隐藏系统UI
     */
    public void hideSystemUi() {
        // With sticky immersive mode, a swipe shows the bars for a while and then they hide again
        // without the flags being reset.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * 一些广告和页面的加载数据
     */
    private void parseIntent() {
        adBean = getIntent().getParcelableExtra("ads");
        if (adBean == null) {
            // finish() only schedules teardown, so execution continues below with adBean still
            // null and impTrackUrls unset.
            finish();
        } else {
            Sspservice.Adm adm = adBean.getAdm();
            if (adm != null) {
                // template keeps its default of 0 when the ad has no adm.
                template = adm.template;
            }
            impTrackUrls = new TrackUrls(adBean.getImp_end_track_urls());
        }
        path = getIntent().getStringExtra("path");
        position.adCount = 1;
        position.posId = getIntent().getLongExtra("posId", -1);
    }
}
