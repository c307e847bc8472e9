/*
 * Requests splash ads and turns the delivered ad list into one of three results for the listener:
 * a splash view, a serial or parallel splash container, or a list of third-party ads.
 * reportRequest and reportRequestFailed store the source tag and slot id in fields and send a
 * request event. The callback from createRequestCallBack later reuses those fields in its own
 * events. On success the callback first rebases each ad's view monitor points, reports the
 * response, then splits the ads by type and third-party code. Ads matching the listed pairs take
 * the splash path; only when none match do the rest go to the third-party path.
 */
package com.milavia.xm.ad.adloader;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.milavia.xm.FSPhoneAd;
import com.milavia.xm.ad.FSThirdAd;
import com.milavia.xm.ad.adview.FSSplashADLoadContainerParallel;
import com.milavia.xm.ad.adview.FSSplashADLoadContainerSerial;
import com.milavia.xm.ad.callback.FSSplashAdCallBack;
import com.milavia.xm.ad.fsadview.FSSplashView;
import com.milavia.xm.ad.loader.FSCustomADLoader;
import com.milavia.xm.utils.FSLogcatUtils;
import com.obrilor.video.entity.FSADAdEntity;
import com.obrilor.video.report.FSADReporterReport;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringBuilders;

/**
 * Splash ad loader.
 */
public class FSSplashAdLoader extends FSCustomADLoader<FSSplashAdCallBack> {

    public static final String TAG = "FSSplashAdLoader";

    /**
     * Both fields default to empty, so events the callback sends before reportRequest has run
     * carry empty strings. onFailed falls back to slotId when the delivered id is empty.
     */
    public String slotId = "";
    public String sourceTag = "";

    public FSSplashAdLoader(Context context) {
        super(context);
    }

    @Override
    public void reportRequest(String sourceTag, String slotId) {
        // The fields are overwritten on each request report, so the callback sees the values from
        // the latest request reported through this loader.
        this.sourceTag = sourceTag;
        this.slotId = slotId;
        FSADReporterReport.KPEventReport(context, slotId, "0", sourceTag, "", "1", "", "");
    }

    @Override
    public void reportRequestFailed(String sourceTag, String slotId, int errorCode, String errorMessage) {
        this.sourceTag = sourceTag;
        this.slotId = slotId;
        // The error code goes out as its decimal string, with the message, in the two slots the
        // success report leaves empty.
        FSADReporterReport.KPEventReport(context, slotId, "0", sourceTag, "", "0", String.valueOf(errorCode), errorMessage);
    }

    @Override
    public FSPhoneAd.RequestDeliverCallBack createRequestCallBack() {
        // A new callback is made on each call. It reads slotId, sourceTag, context and listener
        // from the loader when it fires, not when it was created.
        return new FSPhoneAd.RequestDeliverCallBack() {
            @Override
            public void onSuccess(String s, FSADAdEntity entity) {
// The entity's list is changed in place: its points are rewritten here and the matched ads are
// removed from it further down.
java.util.List<FSADAdEntity.AD> adList= entity.getAdList();

                // Shift the monitor points of each ad so that the first non-negative point becomes zero
                for (int i = 0; i < adList.size(); i++) {
                    java.util.List<FSADAdEntity.View> viewList = null;
                    if (adList.get(i) != null && adList.get(i).getMonitor() != null) {
                        if (adList.get(i).getMonitor().getView() != null) {
                            viewList = adList.get(i).getMonitor().getView();
                        }
                    }
                    if (viewList == null || viewList.size() == 0) {
                        continue;
                    }
                    int j = 0;
                    int point = 0;
                    // Finds the first non-negative point in list order, skipping negatives. If
                    // every point is negative, point stays 0 and the shift below changes nothing.
                    for (; j < viewList.size(); j++) {
                        if (viewList.get(j).getPoint() < 0) {
                            continue;
                        } else {
                            point = viewList.get(j).getPoint();
                            break;
                        }
                    }
                    for (FSADAdEntity.View view : viewList) {
                        if (view.getPoint() < 0) {
                            continue;
                        } else {
                            // Only points at or above the base are shifted, so a later, smaller
                            // point keeps its value. For example, points -1, 3, 5, 2 give base 3
                            // and become -1, 0, 2, 2.
                            if (view.getPoint() >= point) {
                                view.setPoint(view.getPoint() - point);
                            }
                        }
                    }
                }

                // The response event is sent before the empty check, so an empty list is still
                // reported as a delivered response.
                FSADReporterReport.KPEventReport(context, s, "1", sourceTag, "", "1", "", "");
                if (adList.size() == 0) {
                    listener.onADLoadedFail(0, "ad list is empty");
                    return;
                }
                // Collects Obrilor ads and the listed (AdType, ad_type_thirdpart) pairs, which go
                // to the splash views. Any other ad stays in adList for the third-party path.
                ArrayList<FSADAdEntity.AD> listTencent = new ArrayList<FSADAdEntity.AD>();
                // An ad matches when it is an Obrilor ad or when its AdType and ad_type_thirdpart
                // equal one of the listed pairs. The string compare ignores case. The BAIDU pair
                // with an empty code matches only an empty string, not null.
                for (int i = 0; i < adList.size(); i++) {
                    if (adList.get(i).isObrilorAD()
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.TENCENT && ("0".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            || "5".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart()))
                    )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.TENCENT && "7".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                                                    )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.BAIDU && "10".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                                    )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.BAIDU && "16".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                                    )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.BAIDU && "".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.KUAISHOU && "201".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.KUAISHOU && "206".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.HUAWEI && "501".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            )
                            || (adList.get(i).getAdType() == FSADAdEntity.AdType.TOUTIAO && "401".equalsIgnoreCase(adList.get(i).getAd_type_thirdpart())
                            )
                            ) {
                        listTencent.add(adList.get(i));
                    }
                }
                // Removing the matched ads leaves adList holding only the unmatched ones, which
                // the third-party branch uses.
                adList.removeAll(listTencent);
                if ((listTencent.size() == 0 && adList.size() ==0)) {
                    listener.onADLoadedFail(0, "ad list is empty");
                } else if (listTencent.size() != 0) {
                    // The cast to Activity below relies on this check. With any other Context the
                    // load fails with code 0.
                    if (context instanceof Activity) {
                        // Only the first matched ad decides the path. A Obrilor ad is loaded
                        // alone in an FSSplashView, and the rest of listTencent is dropped.
                        if (listTencent.get(0).isObrilorAD()) {
                            FSSplashView splashView = new FSSplashView(context);
                            splashView.setADUIVisibility(true);
                            ArrayList<FSADAdEntity.AD> adList1 = new ArrayList<FSADAdEntity.AD>();
                            adList1.add(listTencent.get(0));
                            // The listener is handed the view only after loading has been started
                            // on it.
                            splashView.load(s, sourceTag, adList1, listener);
                            listener.onCreate(splashView);
                        } else {
                            // A wfType of 1 selects the serial container; any other value selects
                            // the parallel one. In both cases onCreate receives the container
                            // before setSplashADList is given the full matched list.
                            if (entity.getWfType() == 1) {
                                FSSplashADLoadContainerSerial splashADLoadContainerSerial = new FSSplashADLoadContainerSerial((Activity) context);
                                listener.onCreate(splashADLoadContainerSerial);
                                splashADLoadContainerSerial.setSplashADList(s, sourceTag, listTencent, listener);
                            } else {
                                FSSplashADLoadContainerParallel splashADLoadContainerParallel = new FSSplashADLoadContainerParallel((Activity) context);
                                listener.onCreate(splashADLoadContainerParallel);
                                splashADLoadContainerParallel.setSplashADList(s, sourceTag, listTencent, listener);
                            }
                        }
                    } else {
                        FSLogcatUtils.e(TAG, "error!! mContext is not Activity");
                        if (listener != null) {
                            listener.onADLoadedFail(0, "error!! mContext is not Activity");
                        }
                    }
                } else {
                    ArrayList<FSThirdAd> thirdAdList = new ArrayList<>();
                    for (FSADAdEntity.AD ad : adList) {
                        try {
                            // Builds a JSON-shaped text by hand from the policy type, ad type,
                            // third-party code and the SDK level.
                            StringBuilder extParams = new StringBuilder().append("{\"policyType\":\"")
                                    .append(ad.getPolicyType()).append("\",").append("\"promotion\":\"")
                                    .append(ad.getAdType()).append("\",").append("\"ad_type_thirdpart\":\"")
                                    .append(ad.getAd_type_thirdpart()).append("\",").append("\"SYS_VERSION\":\"")
                                    .append(Build.VERSION.SDK_INT).append("\"}");
                            // A per-ad event goes out with status "1" and the extra text. If
                            // building it throws, a status "0" event carries the exception message
                            // instead. Either way, the ad is still passed to addThirdAd.
                            FSADReporterReport.KPEventReport(context, s, "6", sourceTag, ad.getAdId(), "1", "", extParams.toString());
                        } catch (Exception e) {
                            FSADReporterReport.KPEventReport(context, s, "6", sourceTag, ad.getAdId(), "0", "", e.getMessage());
                        }
                        StringBuilders.addThirdAd(ad, thirdAdList);
                    }
                    // If addThirdAd produced nothing, the listener is told the load failed.
                    if (thirdAdList.size() != 0) {
                        listener.onCreateThirdAD(thirdAdList);
                    } else {
                        listener.onADLoadedFail(0, "ad list is empty");
                    }
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                // An empty delivered id falls back to the slotId stored by the last request
                // report.
                FSADReporterReport.KPEventReport(context, TextUtils.isEmpty(s) ? slotId : s, "1", sourceTag, "", "0", "0", s1);
                if (listener != null) {
                    // Code 1 with a fixed message is used when no failure message came back;
                    // otherwise code 0 carries the given message.
                    if (TextUtils.isEmpty(s1)) {
                        listener.onADLoadedFail(1, "Connection fail");
                    } else {
                        listener.onADLoadedFail(0, s1);
                    }
                }
            }
        };
    }
}
