package com.elvatix.library.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {
    /**
     * Bound to the main looper once, when the class first loads, so it works from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Always posts, also from the main thread, so the runnable runs after the caller returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        MAIN.post(runnable);
    }
}
