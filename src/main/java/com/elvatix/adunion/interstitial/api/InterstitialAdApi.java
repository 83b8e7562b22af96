package com.elvatix.adunion.interstitial.api;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * Contract for one interstitial placement: loadInterstitial prepares the platform ad and sets the
 * listener, and show then displays it.
 */
public interface InterstitialAdApi {
    /**
     * @param activity current pageActivity
     */
    void loadInterstitial(Activity activity, PlatformData platformData, OnAuInterstitialAdListener listener);

    /**
     * When the method is invoked, the interstitial will load and show, the callback listener will callback onInterstitialLoaded if show the interstitial successfully, or onInterstitialLoadFailed if failed
     */
    void show();
}
