// Stand-in for the JUnion SDK's (cn.jiguang.junion.jgad.entity) AdReportParams, which no registry serves.
package cn.jiguang.junion.jgad.entity;

import java.io.Serializable;

/** Values that go with an ad's reports: the video position in milliseconds. */
public class AdReportParams implements Serializable {

    public long currentMill;
}
