package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the com.qq.e ad SDK's interstitial, not that SDK: a load fills any non-empty
 * position and has no ad for an empty one; a shown ad is closed once seen. Answers come on the
 * main looper.
 */
public class InterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for an empty position"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }
}
