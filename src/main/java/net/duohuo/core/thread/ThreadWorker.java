/*
 * Runs thread.Task work on a shared pool of background threads.
 */
package net.duohuo.core.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadWorker {

    private static final ExecutorService pool = Executors.newCachedThreadPool();

    public static void execute(final Task task) {
        pool.execute(task::run);
    }
}
