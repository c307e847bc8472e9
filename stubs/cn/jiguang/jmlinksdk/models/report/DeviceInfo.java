// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.models.report) DeviceInfo, which no registry serves.
package cn.jiguang.jmlinksdk.models.report;

/** Device facts sent with an event. */
public class DeviceInfo {

    public float dpr;
    public long t;
    public String localIP;
    public String brand;
    public String model;
    public String buildId;
    public long memory;
    public int sWidth;
    public int sHeight;
    public String osv;
}
