/*
 * Forwards a binder filter call to the service, wrapping a non-null callback and passing null
 * through unchanged.
 */
package unnamed;

import android.os.RemoteException;

public final class RemoteFilterStub extends FilterBinder.Stub {

	public final FilterService target;

	public RemoteFilterStub(FilterService service) {
		this.target = service;
	}

	@Override
	public boolean shouldHandle(DownloadForbiddenCallback callback) throws RemoteException {
		RemoteFilterTarget wrapper = callback == null ? null : new RemoteFilterTarget(callback);
		return ((FilterServiceImpl) target).filter(wrapper);
	}
}
