/*
 * Lazily creates one shared fixed-size thread pool and runs submitted tasks on it. The pool is
 * sized to the processor count, for example eight threads on eight cores, falling back to two when
 * that count is not positive.
 */
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static ExecutorService executor;

    public static Executor getExecutor() {
        if (executor == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a pool.
            synchronized (TaskExecutor.class) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(Runtime.getRuntime()
                            .availableProcessors() > 0 ? Runtime.getRuntime()
                            .availableProcessors() : 2);
                }
            }
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }

}
