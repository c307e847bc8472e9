package unnamed;

import java.util.concurrent.Executor;

/**
 * Shared settings of the {@link LogUtil} pipeline.
 */
public class LogConfig {

    /**
     * Runs the file writes of {@link LogWriter.ContextWriter}; while it is null they run on the
     * calling thread. The application sets it to the app's shared pool.
     */
    public static volatile Executor executor;
}
