// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk.core.clip) ClipData, which no registry serves.
package cn.jiguang.jmlinksdk.core.clip;

/** A clipboard entry for the SDK: a link, or a link code (written "jmlink:" + code). */
public class ClipData {

    public static final String CODE_PREFIX = "jmlink:";

    private final String content;
    private final boolean code;

    public ClipData(String content, boolean code) {
        this.content = content;
        this.code = code;
    }

    /** The link, or the code without its prefix. */
    public String getContent() {
        return content;
    }

    public boolean isCode() {
        return code;
    }
}
