package com.mintegral.msdk.interstitialvideo.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mintegral SDK's interstitial video, not that SDK: a load fills any non-empty
 * placement and has no ad for an empty one; a loaded ad plays through when shown, and a show with
 * nothing loaded fails. Answers come on the main looper.
 */
public class MTGInterstitialVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialVideoListener listener;
    private boolean loaded;

    public MTGInterstitialVideoHandler(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.onVideoLoadFail("no ad for an empty placement");
                    return;
                }
                loaded = true;
                listener.onLoadSuccess(placementId);
                listener.onVideoLoadSuccess(placementId);
            }
        });
    }

    public void show() {
        final boolean ready = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFail("no ad loaded");
                    return;
                }
                listener.onAdShow();
                listener.onAdClose(true);
            }
        });
    }
}
