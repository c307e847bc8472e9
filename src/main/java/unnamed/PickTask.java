/*
 * A Runnable meant to run off the main thread. It sends a pick request for the manager's current
 * task and parses the response part stored under the request's name. On the main thread it then
 * closes the progress, and either stores and reports the result or reports the failure and resets
 * the task.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Asks the red-envelope server for the reward of a finished task and hands the result to the task
 * page on the main thread.
 */
public class PickTask implements Runnable {
    public final RedEnvelopeManager manager;
    public final boolean retry;

    public PickTask(RedEnvelopeManager manager) {
        this(manager, false);
    }

    public PickTask(RedEnvelopeManager manager, boolean retry) {
        this.manager = manager;
        this.retry = retry;
    }

    @Override
    public void run() {
        // With no current task, an empty id and package are sent; the call is still made.
        LuckyMoneyPart task = manager.taskItem;
        JSONObject response = AdStatistics.postRequest(null, AdTrackerHolder.getUrl(),
                new PickRequest(task == null ? "" : task.id, task == null ? "" : task.packageName, retry));
        // A null response, or one without a "pickHongbao" object, passes null into
        // RedPacketResult.parse.
        JSONObject data = response == null ? null : response.optJSONObject(PickRequest.NAME);
        final RedPacketResult result = RedPacketResult.parse(data == null ? null : data.toString());
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                // Read on the main thread when the result is delivered. If the callback is null,
                // the result is dropped and nativeResult is left unchanged.
                RedEnvelopeManager.ManagerCallback callback = manager.callback;
                if (callback == null) {
                    return;
                }
                callback.dismissProgress();
                if (result.isValid()) {
                    // Stored before the callback runs, so the page can read the result from the
                    // manager while handling it.
                    manager.nativeResult = result;
                    callback.onPickResult(result);
                } else {
                    callback.onFailure(result.message);
                    callback.onTaskReset();
                }
            }
        });
    }
}
