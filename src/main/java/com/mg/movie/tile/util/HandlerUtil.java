/*
 * Posts runnables to the main thread, either now or after a delay.
 */
package com.mg.movie.tile.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class HandlerUtil {

    /**
     * One static Handler on the main Looper serves every caller, so posts run in the order they
     * were made.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
