/*
 * Creates a small general-purpose executor whose threads come from RxThreadFactory.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolFactory {
	public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

	public static ExecutorService newDefaultExecutor() {
		// The queue is unbounded, so extra tasks wait behind the one core thread and no second
		// thread starts. allowCoreThreadTimeOut lets that thread stop after 30 idle seconds.
		ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 2, 30, KEEP_ALIVE_UNIT,
				new LinkedBlockingQueue<Runnable>(), new RxThreadFactory("default"));
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}
}
