/*
 * Abstract base for a media player. Subclasses must implement start, seeking, position, duration
 * and release; the other setters are empty here and only take effect when overridden.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceHolder;

public abstract class PlayerController {
	public PlayerController() {
	}

	public void setListener(PlayerController.PlayerListener listener) {
	}

	public void setDisplay(SurfaceHolder display) {
	}

	/**
	 * The only base method that keeps state; it stores the context in the public field for
	 * subclasses.
	 */
	public void attachContext(Context context) {
		this.context = context;
	}

	public void setDataSource(CacheConfig config) {
	}

	public void setMuted(boolean isMuted) {
	}

	public abstract void start();

	public void setLooping(boolean looping) {
	}

	public abstract int getCurrentPosition();

	public abstract void seekTo(int msec);

	public abstract long getDuration();

	public abstract void release();

	public static interface PlayerListener {
	}

	public Context context;
}
