package com.valretix;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Valretix SDK's interstitial serving, which would outgrow its callers: made, it
 * loads an ad that any non-empty position can show once; a shown ad is dismissed once seen.
 * Answers come on the main looper.
 */
public class ValretixInterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public ValretixInterstitialAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    public boolean isReady(String positionId) {
        return loaded && !TextUtils.isEmpty(positionId);
    }

    public void show(Activity activity, String positionId, final AdInteractionListener listener) {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed();
                listener.onAdDismissed();
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdDisplayed();

        void onAdDismissed();

        void onAdError(int errorCode, String errorData);
    }
}
