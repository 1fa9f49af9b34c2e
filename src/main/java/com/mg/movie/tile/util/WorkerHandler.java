package com.mg.movie.tile.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs work off the main thread on shared background threads. A task may block (a socket read
 * loop), so each runs on a pooled thread of its own rather than in one queue.
 */
public class WorkerHandler {

    private static final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WorkerHandler");
        thread.setDaemon(true);
        return thread;
    });
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "WorkerHandlerTimer");
        thread.setDaemon(true);
        return thread;
    });

    public static void postOnWorkThread(Runnable runnable) {
        workers.execute(runnable);
    }

    public static void postOnWorkThreadDelayed(Runnable runnable, long delayMillis) {
        timer.schedule(() -> workers.execute(runnable), delayMillis, TimeUnit.MILLISECONDS);
    }
}
