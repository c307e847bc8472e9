/*
 * Counts completions of requests: success, failure and error all go to onComplete, which
 * subclasses override. increment raises count by one and returns the new value, so the first call
 * returns 1.
 */
package cn.jiguang.junion.jgad.report;

import cn.jiguang.junion.common.net.RequestCallback;

public abstract class CountingCallback implements RequestCallback<String> {

    public int count = 0;

    public int increment() {
        count += 1;
        return count;
    }

    @Override
    public void onSuccess(String result) {
        onComplete();
    }

    /**
     * HTTP failure counts toward completion like success does; so does onError.
     */
    @Override
    public void onFailure(int statusCode, String message, String content) {
        onComplete();
    }

    @Override
    public void onError(int serverStatusCode, String serverStatusMsg, String message, String reason, String content) {
        onComplete();
    }

    public void onComplete() {

    }
}
