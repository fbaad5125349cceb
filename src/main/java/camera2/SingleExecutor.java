/*
 * Runs submitted tasks one at a time on a shared single-thread executor, creating a new executor
 * when none exists or the previous one was shut down.
 */
package camera2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleExecutor {

    public static ExecutorService executor = null;

    public static void execute(Runnable runnable) {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            synchronized (SingleExecutor.class) {
                executor = Executors.newSingleThreadExecutor();
            }
        }
        executor.execute(runnable);
    }


}
