/*
 * Lazily starts one HandlerThread on the first post and queues each Runnable on its Looper, so
 * posted work runs one at a time, in order.
 */
package com.ixvirex.mjpet.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs posted work on one shared background thread.
 */
public class AsyncHandler {
    private static Handler sHandler;

    /**
     * The lock ensures that concurrent first calls start only one thread.
     */
    public static synchronized void post(Runnable r) {
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("AsyncHandler");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sHandler.post(r);
    }
}
