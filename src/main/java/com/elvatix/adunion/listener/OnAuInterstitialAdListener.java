/*
 * Interstitial callbacks; AdUnionInterstitial also reports a missing platform through
 * onInterstitialLoadFailed.
 */
package com.elvatix.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialLoadFailed(String errMsg);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
