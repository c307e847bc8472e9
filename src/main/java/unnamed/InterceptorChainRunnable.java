/*
 * Moves one request task past the registered interceptors. A canceled context is only logged. A
 * non-empty interceptor list starts a chain at the first interceptor. An empty list builds the
 * request flow directly, runs it and then dispatches the task.
 */
package unnamed;

import anet.channel.request.Request;
import anet.channel.util.ALog;

public class InterceptorChainRunnable implements Runnable {
    public final RequestTask task;

    public InterceptorChainRunnable(RequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        RequestContext requestContext = this.task.context;
        final Request request = requestContext.state.request;
        RequestCallback cb = requestContext.callback;
        if (requestContext.canceled.get()) {
            ALog.i("anet.UnifiedRequestTask", "request canneled or timeout in processing interceptor", request.getSeq());
        } else if (InterceptorRegistry.interceptors.size() > 0) {
            // Step index 1 goes into the chain while interceptor 0 is called directly on the next
            // line.
            RequestTask.ChainStep chain = this.task.new ChainStep(1, request, cb);
            InterceptorRegistry.interceptors.get(0).intercept(chain);
        } else {
            RequestContext ctx = this.task.context;
            ctx.state.request = request;
            ctx.callback = cb;
            // The cached flow is used only when routing is enabled and RouteFactory returns a
            // route for this host and headers; otherwise a plain network flow with null extras is
            // used.
            NetworkRoute httpDns = FeatureFlags.routeEnabled
                    ? RouteFactory.create(this.task.context.state.getHost(), this.task.context.state.getHeaders())
                    : null;
            this.task.context.flow = httpDns != null ? new CachedRequestFlow(this.task.context, httpDns) : new NetworkRequestFlow(this.task.context, null, null);
            this.task.context.flow.run();
            // Dispatch comes after flow.run(), so it sees a flow that has already run.
            this.task.dispatch();
        }
    }

}
