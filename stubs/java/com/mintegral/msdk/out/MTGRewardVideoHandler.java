package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Mintegral SDK's rewarded video, not that SDK: a load fills any non-empty
 * placement and has no ad for an empty one; a loaded video plays through to the end when shown,
 * and a show with nothing loaded fails. Answers come on the main looper.
 */
public class MTGRewardVideoHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private RewardVideoListener listener;
    private boolean loaded;

    public MTGRewardVideoHandler(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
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

    public void show(String rewardId) {
        final boolean ready = loaded;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFail("no video loaded");
                    return;
                }
                listener.onAdShow();
                listener.onAdClose(true, placementId, 1);
            }
        });
    }
}
