// Stand-in for the JUnion SDK's (cn.jiguang.junion.jgad.entity) JGAdEntity, which no registry serves.
package cn.jiguang.junion.jgad.entity;

import cn.jiguang.junion.jgad.report.ReportEvent;

import java.io.Serializable;
import java.util.Map;

/** An ad: its placement id, request headers, report URLs and report values. */
public class JGAdEntity implements Serializable {

    public String pid;
    public Map<String, String> header;
    public ReportEvent reportEvent;
    public AdReportParams adReportParams;

    public String getPid() {
        return pid;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public ReportEvent getReportEvent() {
        return reportEvent;
    }

    public AdReportParams getAdReportParams() {
        return adReportParams;
    }
}
