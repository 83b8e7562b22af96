/*
 * Relays the six OnAuVideoAdListener events from an SDK adapter to the caller's listener. Each
 * method logs under the "sdk-video" tag, then posts a runnable through ThreadUtils.runOnMainThread
 * that calls the same method on the stored listener. The listener is read when the runnable runs,
 * not when the event arrives. A setListener call in between therefore redirects an event already
 * posted, and a null listener drops it.
 */
package com.elvatix.adunion.ad.video.impl;

import android.util.Log;

import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.library.util.ThreadUtils;

/**
 * video proxy to forward the callback of video
 */

class VideoListenerProxy implements OnAuVideoAdListener {
    /**
     * A single slot shared by all six events; setListener replaces it rather than adding to it, so
     * only the most recently set listener is called.
     */
    private OnAuVideoAdListener listener;

    public void setListener(OnAuVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoAdLoaded() {
        Log.i("sdk-video", "video ad loaded");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdLoaded();
                }
            }
        });
    }

    @Override
    public void onVideoAdShow() {
        Log.i("sdk-video", "video ad show");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdShow();
                }
            }
        });
    }

    @Override
    public void onVideoAdFailed(final String message) {
        // message is final so the posted runnable can carry it; a null message is passed through
        // unchanged.
        Log.i("sdk-video", "video ad failed," + message);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdFailed(message);
                }
            }
        });
    }

    @Override
    public void onVideoAdClicked() {
        Log.i("sdk-video", "video ad clicked");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClicked();
                }
            }
        });
    }

    @Override
    public void onVideoAdClosed() {
        Log.i("sdk-video", "video ad closed");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdClosed();
                }
            }
        });
    }

    @Override
    public void onVideoAdComplete() {
        Log.i("sdk-video", "video ad complete");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoAdComplete();
                }
            }
        });
    }
}
