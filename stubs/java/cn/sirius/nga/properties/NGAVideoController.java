package cn.sirius.nga.properties;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun (NGA) ad SDK's loaded video: it holds one ad until shown or destroyed,
 * and a shown ad plays through (shown, completed, closed) on the main looper.
 */
public class NGAVideoController implements NGAdController {
    private final NGAVideoListener listener;
    private boolean cached = true;

    public NGAVideoController(NGAVideoListener listener) {
        this.listener = listener;
    }

    public boolean hasCacheAd() {
        return cached;
    }

    public void showAd() {
        cached = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onShowAd();
                listener.onCompletedAd();
                listener.onCloseAd();
            }
        });
    }

    public void destroyAd() {
        cached = false;
    }
}
