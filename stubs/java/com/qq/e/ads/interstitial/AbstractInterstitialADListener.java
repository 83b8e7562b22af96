package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the com.qq.e ad SDK's interstitial listener.
 */
public abstract class AbstractInterstitialADListener {
    public abstract void onNoAD(AdError error);

    public abstract void onADReceive();

    public void onADClicked() {
    }

    public void onADClosed() {
    }
}
