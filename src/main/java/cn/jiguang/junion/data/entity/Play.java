/*
 * Stores string fields for host, CDN IP, name, URIs, code and log id, plus a size and lastTime,
 * with accessors that each only read or write one field.
 */
package cn.jiguang.junion.data.entity;

import java.io.Serializable;

public class Play implements Serializable {
    public String cdnIp;
    public String host;
    public String logid;
    public String name;
    public String realUri;
    /**
     * size is a long and reads 0 when never set.
     */
    public long size;
    public String uri;
    public String code;
    /**
     * The explicit 0 matches the default for a long. This field has no getter or setter and is
     * read or written directly.
     */
    public long lastTime = 0;


    public String getCdnIp() {
        return cdnIp;
    }

    public String getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public String getLogid() {
        return logid;
    }

    public String getName() {
        return name;
    }

    public String getRealUri() {
        return realUri;
    }

    public long getSize() {
        return size;
    }

    public String getUri() {
        return uri;
    }

    public void setCdnIp(String cdnIp) {
        this.cdnIp = cdnIp;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRealUri(String realUri) {
        this.realUri = realUri;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // Prints only name, uri, size and code; cdnIp, host, logid, realUri and lastTime are
        // omitted.
        return "Play{" +
                "name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", size=" + size +
                ", code='" + code + '\'' +
                '}';
    }

}
