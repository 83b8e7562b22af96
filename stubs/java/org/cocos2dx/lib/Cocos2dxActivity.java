package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity, not that engine: there is no renderer here, so
 * the GL thread's work runs on the main looper.
 */
public class Cocos2dxActivity extends Activity {

    /**
     * This stub runs the task on the main looper, while Cocos2d-x queues it to its GL thread.
     */
    public void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
