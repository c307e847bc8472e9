package unnamed;

import android.os.RemoteException;

import java.util.concurrent.Future;

public class RemoteCancelTask extends RemoteCancel.Stub {
	public Future<Object> future;
	
	public RemoteCancelTask(Future<Object> future) {
		super();
		this.future = future;
	}

	public boolean cancel(boolean mayInterruptIfRunning) throws RemoteException {
		if (null == future){
			return true;
		}
		return future.cancel(mayInterruptIfRunning);
	} 
}
