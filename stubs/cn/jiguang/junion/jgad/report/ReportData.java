// Stand-in for the JUnion SDK's (cn.jiguang.junion.jgad.report) ReportData, which no registry serves.
package cn.jiguang.junion.jgad.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One ad event's report URLs and its send state (0 not reported ... 4 done, see AdReporter). */
public class ReportData implements Serializable {

    public List<String> urls;
    public int state = 0;

    public List<String> getUrls() {
        if (urls == null) {
            urls = new ArrayList<>();
        }
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
