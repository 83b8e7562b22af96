package com.valretix;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Valretix SDK's splash serving, which would outgrow its callers: made, it
 * fetches and shows at once. For a non-empty position a solid purple placeholder fills the
 * container for three seconds, then the splash is dismissed as completed; an empty position has
 * no ad. Answers come on the main looper.
 */
public class ValretixSplashAd {
    private static final long SHOW_MILLIS = 3000;

    public ValretixSplashAd(final Activity activity, final ViewGroup container, final String positionId,
                            final IValretixAdsListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(positionId)) {
                    listener.onAdsFailure(positionId, ValretixAdsError.CONFIG_ERROR, "no ad for an empty position");
                    return;
                }
                listener.onAdsReady(positionId);
                final View view = new View(activity);
                view.setBackgroundColor(Color.rgb(0x7B, 0x3F, 0xA0));
                container.addView(view);
                listener.onAdsPresent(positionId);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.removeView(view);
                        listener.onAdsDismissed(positionId, ValretixAds.FinishState.COMPLETED);
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
