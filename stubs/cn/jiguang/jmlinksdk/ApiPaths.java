// Stand-in for the JMLink SDK's (cn.jiguang.jmlinksdk) request paths, which no registry serves; they are the paths the local replacement server (server.LocalLinkServer) answers.
package cn.jiguang.jmlinksdk;

/** Paths of the deep-link server's requests, after the configured base URL. */
public class ApiPaths {

    public static final String SDK_CONFIG_PATH = "/v1/sdk/config";
    public static final String REPLY_PATH = "/v1/replay";
    public static final String REMOTE_PATH = "/v1/remote";
    public static final String LINK_CODE_PATH = "/v1/code";
    public static final String EVENT_PATH = "/v1/event";
}
