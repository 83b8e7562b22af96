package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the com.qq.e ad SDK's splash, not that SDK: made, it fetches and shows at once.
 * For a non-empty position a solid orange placeholder fills the container for three seconds, then
 * the splash is dismissed; an empty position has no ad. Answers come on the main looper.
 */
public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    public SplashAD(final Activity activity, final ViewGroup container, String appId, final String posId,
                    final SplashADListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for an empty position"));
                    return;
                }
                final View view = new View(activity);
                view.setBackgroundColor(Color.rgb(0xF2, 0x8C, 0x28));
                container.addView(view);
                listener.onADPresent();
                listener.onADExposure();
                listener.onADTick(SHOW_MILLIS);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onADDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
