/*
 * Builds and sends one ReportRecord per reportResult call, with event RequestAvoidResult, the
 * given id as its code, and the segment and meta version. It is sent through the shared
 * RuntimeContext and the two optional StringPair values fixed at construction.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrilor.toolkits.android.tksdk.common.report.ReportEvent;

public class AvoidResultReporter {

    public final RuntimeContext config;
    @Nullable
    public final StringPair primary;
    @Nullable
    public final StringPair secondary;

    public AvoidResultReporter(RuntimeContext config,
                               @Nullable StringPair primary,
                               @Nullable StringPair secondary) {
        this.config = config;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final void reportResult(int optimalStbId,
                                   @NonNull String seg,
                                   String metaVersion) {
        ReportRecord rep = new ReportRecord();
        rep.setEvent(ReportEvent.RequestAvoidResult);
        rep.setCode(optimalStbId);
        // A null segment or metaVersion becomes an empty string, so both fields are non-null when
        // send is called.
        rep.segment = seg != null ? seg : "";
        rep.metaVersion = metaVersion != null ? metaVersion : "";
        rep.send(config, primary, secondary);
    }
}
