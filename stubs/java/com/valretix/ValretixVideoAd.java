package com.valretix;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Valretix SDK's rewarded video serving, which would outgrow its callers: made,
 * it loads a video that any non-empty position can show once; a shown video plays through to the
 * reward. Answers come on the main looper.
 */
public class ValretixVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdListener listener;
    private boolean loaded;

    public ValretixVideoAd(Activity activity, final AdListener listener) {
        this.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady(String positionId) {
        return loaded && !TextUtils.isEmpty(positionId);
    }

    public void show(Activity activity, final String positionId) {
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdDisplayed(positionId);
                listener.onAdDismissed(positionId, true);
            }
        });
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(int errorCode, String msg);

        void onAdDisplayed(String placeId);

        void onAdClicked(String placeId);

        void onAdDismissed(String placeId, boolean rewardCompleted);

        void onAdError(String placeId, int errorCode, String errMsg);
    }
}
