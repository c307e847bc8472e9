/*
 * Failure result of a network request that holds an error code, message and cause and passes them
 * to the listeners waiting on the request's key.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class FailureResultAction extends BaseRequestAction {
	public int errorCode;

	public String errorMessage;
	public Throwable cause;

	public FailureResultAction(int errorCode, String errorMessage, Throwable cause) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.cause = cause;
	}

	@Override
	public void dispatchFailure(NetRequest request) {
		String key = request.key;
		ImageLoaderFactory loader = ImageLoaderFactory.getInstance();
		Map<String, List<NetRequest>> tasks = loader.tasks;

		// If requests share this key in the loader's task map, each listener in that list is
		// notified and the entry is removed; otherwise only this request's listener hears about
		// the failure.
		List<NetRequest> list = tasks.get(key);
		if (list == null) {
			RequestFailListener listener = request.listener;

			if (listener != null) {
				listener.onFailed(this.errorCode, this.errorMessage, this.cause);
			}
		} else {
			for (NetRequest req : list) {
				RequestFailListener listener = req.listener;

				if (listener != null) {
					listener.onFailed(this.errorCode, this.errorMessage, this.cause);
				}
			}

			list.clear();
			tasks.remove(key);
		}
	}

	@Override
	public String getStatus() {
		return "failed";
	}
}
