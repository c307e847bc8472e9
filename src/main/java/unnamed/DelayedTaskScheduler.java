/*
 * Wraps a request config and context into a RequestState and schedules one timeout task on the
 * shared scheduled pool, keeping the returned future on that state.
 */
package unnamed;

import anet.channel.request.Request;
import anet.channel.thread.ThreadPoolExecutorFactory;

import java.util.concurrent.TimeUnit;

public class DelayedTaskScheduler {
    public RequestState scheduleTimeout;

    public DelayedTaskScheduler(RequestConfig2 config, RequestContext context) {
        // The sequence number is copied into the context before the state is built from it.
        context.config = config.seqNo;
        scheduleTimeout = new RequestState(config, context);
    }

    public final void schedule() {
        // the timeout covers the first attempt and every retry
        this.scheduleTimeout.timeoutFuture = ThreadPoolExecutorFactory.submitScheduledTask(new ScheduledTask2(this), (this.scheduleTimeout.config.retryCount + 1) * this.scheduleTimeout.config.timeout, TimeUnit.MILLISECONDS);
    }

    public class RetryState implements RetryListener {
        public int attempt = 0;

        public RetryState(int mAttempt, Request request, ResponseHandler callback) {
            this.attempt = mAttempt;
        }
    }
}
