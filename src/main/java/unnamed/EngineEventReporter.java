/*
 * Turns engine lifecycle callbacks into report events, all sent through one EventSender built from
 * the request's client id and channel. Start and complete events carry the channel. Stage,
 * request, module-update and module-run callbacks encode their outcome as small integer codes, and
 * most also attach a "1" or "0" flag from FlagChecker for the given key. Each callback builds,
 * fills and sends its own event.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EngineEventReporter implements EngineEventListener {

    public final EventSender sender;

    public EngineEventReporter(RequestData requestData) {
        ClientInfo clientInfo = requestData.config.clientInfo;
        // The sender is created once per reporter and has a null extra argument, which every event
        // passes on unchanged.
        this.sender = new EventSender(requestData, new ReportTarget(clientInfo.id, clientInfo.channel), null);
    }

    @Override
    public void onEngineComplete(com.obrilor.toolkits.android.tksdk.common.c.a source) {
        EventSender eventSender = this.sender;
        ReportEvent event = new ReportEvent();
        event.setEventType(com.obrilor.toolkits.android.tksdk.common.h.b.EngineWorkComplete);
        event.append(eventSender.requestData.config.clientInfo.channel);
        event.send(eventSender.requestData, eventSender.target, eventSender.extra);
    }

    @Override
    public void onEngineStart(com.obrilor.toolkits.android.tksdk.common.c.a source) {
        EventSender eventSender = this.sender;
        ReportEvent event = new ReportEvent();
        event.setEventType(com.obrilor.toolkits.android.tksdk.common.h.b.EngineStartWork);
        event.append(eventSender.requestData.config.clientInfo.channel);
        event.send(eventSender.requestData, eventSender.target, eventSender.extra);
    }

    @Override
    public void onFirstStageResult(com.obrilor.toolkits.android.tksdk.common.c.a source, boolean succeeded, String name, String flagKey) {
        FlagChecker checker = FlagChecker.getInstance();
        // Stage codes are 1 and 2 for first-stage success and failure, 3 and 4 for the second
        // stage, 5 for a second-stage event and 6 for a first-stage event.
        this.sender.report(succeeded ? 1 : 2, name, checker.check(flagKey) ? "1" : "0");
    }

    @Override
    public void onSecondStageResult(com.obrilor.toolkits.android.tksdk.common.c.a source, boolean succeeded, String name, String flagKey) {
        this.sender.report(succeeded ? 3 : 4, name, FlagChecker.getInstance().check(flagKey) ? "1" : "0");
    }

    @Override
    public void onFirstStageEvent(com.obrilor.toolkits.android.tksdk.common.c.a source, String name) {
        this.sender.report(6, name, "");
    }

    @Override
    public void onSecondStageEvent(com.obrilor.toolkits.android.tksdk.common.c.a source, String name) {
        this.sender.report(5, name, "");
    }

    @Override
    public void onRequestResult(com.obrilor.toolkits.android.tksdk.common.c.a source, com.obrilor.toolkits.android.tksdk.common.e.c.f result, String flagKey) {
        EventSender eventSender = this.sender;
        String flag = FlagChecker.getInstance().check(flagKey) ? "1" : "0";
        com.obrilor.toolkits.android.tksdk.common.h.b eventType = com.obrilor.toolkits.android.tksdk.common.h.b.RequestGalaxyResult;
        ReportEvent event = new ReportEvent();
        event.setEventType(eventType);
        // Maps the result to a code: success 1, network failure 2, empty update list 3, JSON error
        // 4, and any other value 5.
        event.append(result == com.obrilor.toolkits.android.tksdk.common.e.c.f.RequestSuccess ? 1 : result == com.obrilor.toolkits.android.tksdk.common.e.c.f.RequestNetFailed ? 2 : result == com.obrilor.toolkits.android.tksdk.common.e.c.f.UpdateListEmpty ? 3 : result == com.obrilor.toolkits.android.tksdk.common.e.c.f.ResponseJsonError ? 4 : 5);
        event.flag = flag;
        event.send(eventSender.requestData, eventSender.target, eventSender.extra);
    }

    @Override
    public void onUpdateModuleResult(com.obrilor.toolkits.android.tksdk.common.c.a source, com.obrilor.toolkits.android.tksdk.common.e.c.i status, String name, String version, String flagKey) {
        String encoded;
        String defaultValue = "";
        // For a disabled module, no update needed or a non-Wi-Fi network, the flag stays empty and
        // FlagChecker is not consulted.
        String flag = (status == com.obrilor.toolkits.android.tksdk.common.e.c.i.DisabledModule || status == com.obrilor.toolkits.android.tksdk.common.e.c.i.DontNeedUpdate || status == com.obrilor.toolkits.android.tksdk.common.e.c.i.NonWifi) ? defaultValue : FlagChecker.getInstance().check(flagKey) ? "1" : "0";
        EventSender eventSender = this.sender;
        if (name == null) {
            name = defaultValue;
        }
        if (version == null) {
            version = defaultValue;
        }
        com.obrilor.toolkits.android.tksdk.common.h.b eventType = com.obrilor.toolkits.android.tksdk.common.h.b.UpdateModuleResult;
        ReportEvent event = new ReportEvent();
        event.setEventType(eventType);
        event.append(status.value);
        event.name = name;
        event.version = version;
        event.flag = flag;
        // A null name, version or label is stored as "", so the event never carries null in these
        // fields.
        String label = status.cn;
        if (label == null) {
            label = defaultValue;
        }
        event.label = label;
        String detail = status.co;
        try {
            // The status detail is URL-encoded as UTF-8. An empty or null detail, or an encoding
            // failure, yields "".
            encoded = TextUtils.isEmpty(detail) ? defaultValue : URLEncoder.encode(detail, "utf-8");
        } catch (UnsupportedEncodingException e) {
            encoded = defaultValue;
        }
        if (encoded != null) {
            defaultValue = encoded;
        }
        event.detail = defaultValue;
        event.send(eventSender.requestData, eventSender.target, eventSender.extra);
    }

    @Override
    public void onRunModuleResult(com.obrilor.toolkits.android.tksdk.common.c.a source, com.obrilor.toolkits.android.tksdk.common.e.d.f result, VersionInfo versionInfo) {
        // Run result codes are 1 for success, 2 for a disabled task and 0 for anything else.
        // versionInfo is dereferenced, so it must not be null.
        int code = result == com.obrilor.toolkits.android.tksdk.common.e.d.f.RunTaskSuccess ? 1 : result == com.obrilor.toolkits.android.tksdk.common.e.d.f.DisabledTask ? 2 : 0;
        EventSender eventSender = this.sender;
        com.obrilor.toolkits.android.tksdk.common.h.b eventType = com.obrilor.toolkits.android.tksdk.common.h.b.RunModuleResult;
        ReportEvent event = new ReportEvent();
        event.setEventType(eventType);
        event.append(code);
        String name = versionInfo.getName();
        if (name == null) {
            name = "";
        }
        event.name = name;
        // The version code is appended after the result code, giving the event two appended values
        // in that order.
        event.append(versionInfo.getCode());
        event.send(eventSender.requestData, eventSender.target, eventSender.extra);
    }
}
