package unnamed;

import java.util.concurrent.ExecutorService;

public class ExecutorHolder {

    /**
     * volatile so a write from one thread is seen by readers on other threads.
     */
    public volatile static ExecutorService executor;

}
