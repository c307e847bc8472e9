/*
 * Runnable that holds the locker's lock object while acquiring its delegate's CPU lock, and logs
 * either success or the unsupported case.
 */
package unnamed;

/**
 * 在锁对象上同步获取 CPU 锁，不支持时记录日志
 */
public class CpuLockTask implements Runnable {

	public final CpuLocker locker;

	public CpuLockTask(CpuLocker locker) {
		this.locker = locker;
	}

	@Override
	public void run() {
		try {
			synchronized (locker.lockObject) {
				locker.delegate.acquire();
				Logger.log("vy1", " cpu locked successed ");
			}
		} catch (CpuLockSupport.CpuLockException e) {
			Logger.log("vy1", " lockCpu cannot supported ");
		}
	}
}
