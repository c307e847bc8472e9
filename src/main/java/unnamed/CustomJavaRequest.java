/*
 * Assembles a custom Java crash event: the base class builds the event, then a new header is
 * filled with common and per-device info plus the custom parameters and attached to it.
 */
package unnamed;

import android.content.Context;

@Deprecated
public class CustomJavaRequest extends BaseEventAssembler {

    public CustomJavaRequest(Context context, EventConfig str,
                      EventCallback callback) {
        super(CrashType.CUSTOM_JAVA, context, str, callback);
    }

    @Override
    public CrashEvent assemble(CrashEvent request) {
        CrashEvent sign = super.assemble(request);
        EventHeader header = EventHeader.create(context);
        header.put(DeviceInfo.common.collect());
        header.put(DeviceInfo.getInstance().collect());
        header.putExtra(customParams.getParams());
        // Attaching the newly built header replaces whatever header the base assembly set.
        sign.setHeader(header);
        return sign;
    }
}
