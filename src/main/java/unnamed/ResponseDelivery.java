package unnamed;

import android.os.SystemClock;

import java.util.concurrent.Executor;

public class ResponseDelivery implements ResponseDeliverer {
	public ResponseListener responseListener;
    /** Used for posting responses, typically to the main thread. */
    public Executor mainExecutor;
    public Executor backgroundExecutor;
    
	public void postResponse(Request<?> request, Response<?> response) {
		postResponseWithRunnable(request, response, null);
	}

	public void postResponseWithRunnable(Request<?> request,
			Response<?> response, Runnable runnable) {
		request.markDelivered(); 
        request.addMarker("post-response");


        Executor executor = request.isResponseOnMain() ? mainExecutor : backgroundExecutor;

        executor.execute(new DeliveryRunnable(request, response, runnable));
		if (null != responseListener) {
			((ResponseListenerImpl) responseListener).onResponse(request, response);
		}
	}
	
	/** A Runnable used for delivering network responses to a listener. */
    public static class DeliveryRunnable implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable afterDelivery;

        public DeliveryRunnable(Request request, Response response, Runnable runnable) {
            this.request = request;
            this.response = response;
            this.afterDelivery = runnable;
        }

        @Override
        public void run() {
            if (request.isCanceled()) {
            	request.finish("canceled-at-delivery");
                return;
            }

            response.extra = request.getExtra();

            SystemClock.elapsedRealtime();
            request.getStartTime();
            request.getNetDuration();
            boolean isSuccessful = this.response.error == null;

            try{
              if (isSuccessful) {
                request.deliverResponse(this.response);
              } else {
                request.deliverError(this.response);
              }
            } catch (Throwable t) { 
            }
            if (this.response.intermediate) {
              request.addMarker("intermediate-response");
            } else {
              request.finish("done");
            } 
            if (afterDelivery != null) {
                try{
                  afterDelivery.run();
                } catch (Throwable t) { 
                }
              }
           
        }
    }
    
  
}
