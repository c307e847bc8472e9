/*
 * Reuses the parent's fields, JSON body and reply check; only the request name differs.
 */
package unnamed;

/**
 * The same request for the task's second reward ("downloadAppCjPro").
 */
public class DownloadAppProRequest extends DownloadAppRequest {
    public DownloadAppProRequest(String appId, String adCode) {
        super(appId, adCode);
    }

    @Override
    public String getName() {
        return "downloadAppCjPro";
    }
}
