/*
 * Interceptor step that opens a new stream for the call and hands the request to the next link in
 * the chain, together with that stream and the call's connection. The chain passed in must be an
 * InterceptorChain, or the cast throws.
 */
package unnamed;

import java.io.IOException;

public final class RequestInterceptor implements RequestHandler {

    public final NetworkClient client;

    public RequestInterceptor(NetworkClient client) {
        this.client = client;
    }

    @Override
    public Response3 fetch(RequestHandler.FetchRequest chain) throws IOException {
        return processNetRequest(chain);
    }

    public Response3 processNetRequest(RequestHandler.FetchRequest chain) throws IOException {
        InterceptorChain realChain = (InterceptorChain) chain;
        Request originRequest = realChain.request;
        Call call = realChain.call;
        // The third argument to newStream is true for every method except GET; for example, POST
        // gives true and GET gives false.
        return realChain.proceed(originRequest, call, call.newStream(this.client, chain, !originRequest.method.equals("GET")), call.connection());
    }
}
