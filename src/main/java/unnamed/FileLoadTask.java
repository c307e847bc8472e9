/*
 * Loads a file for a FileCacheManager on whatever thread runs it. It holds the manager's lock so
 * the load cannot interleave with other code that synchronizes on that lock.
 */
package unnamed;

import java.io.File;

public final class FileLoadTask implements Runnable {
	public final FileCacheManager owner;

	public final File file;
	public final FileCallback callback;

	public FileLoadTask(FileCacheManager manager, File file, FileCallback callback) {
		this.owner = manager;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public final void run() {
		FileCacheManager controller = this.owner;

		synchronized (controller.lock) {
			FileCacheManager.loadFile(controller, this.file, this.callback);
		}
	}
}
