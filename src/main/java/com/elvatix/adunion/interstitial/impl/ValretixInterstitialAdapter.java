/*
 * Adapts ValretixInterstitialAd to InterstitialAdApi. loadInterstitial stores the activity and
 * platform data, creates the SDK object once, and reports loaded at once without making any
 * request. show() checks readiness by positionId and displays the ad. Its interaction listener
 * maps display to loaded, dismissal to closed, and errors to load failure.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.error.AdErrorFactory;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.ObjectUtils;
import com.valretix.ValretixInterstitialAd;

public class ValretixInterstitialAdapter extends BaseInterstitialAdapter {

    private ValretixInterstitialAd valretixAd;
    /**
     * Stored by loadInterstitial and read by show() for the positionId.
     */
    private PlatformData platformData;
    /**
     * Overwritten on each load, so show() displays in the latest activity while valretixAd keeps
     * the activity it was built with.
     */
    private Activity activity;

    @Override
    public void loadInterstitial(Activity activity, PlatformData platformData, OnAuInterstitialAdListener listener) {
        listenerProxy.setListener(listener);
        if (ClassUtils.isClassNotExists("com.valretix.ValretixInterstitialAd")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.valretix.ValretixInterstitialAd"));
            return;
        }

        this.platformData = platformData;
        this.activity =activity;
        // Built only once. Later loads reuse it.
        if (valretixAd == null) {
            valretixAd = new ValretixInterstitialAd(activity);
        }

        // Loaded is reported right away. Whether an ad is really available is only checked in
        // show() through isReady.
        listenerProxy.onInterstitialLoaded();
    }

    @Override
    public void show() {
        if (ClassUtils.isClassNotExists("com.valretix.ValretixInterstitialAd")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.valretix.ValretixInterstitialAd"));
            return;
        }

        // The null check comes first, so if show() runs before any load, the && short-circuits,
        // the null platformData is never read, and the else branch reports "AD not ready now!".
        if (ObjectUtils.checkObjectNotNull(valretixAd) && valretixAd.isReady(platformData.positionId)) {
            valretixAd.show(activity, platformData.positionId, new ValretixInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    listenerProxy.onInterstitialClicked();
                }

                @Override
                public void onAdDisplayed() {
                    listenerProxy.onInterstitialLoaded();
                }

                @Override
                public void onAdDismissed() {
                    listenerProxy.onInterstitialClosed();
                }

                @Override
                public void onAdError(int errorCode, String errorData) {
                    // The error code is dropped. Only errorData reaches the listener.
                    listenerProxy.onInterstitialLoadFailed(errorData);
                }
            });

        } else {
            listenerProxy.onInterstitialLoadFailed("AD not ready now!");
        }
    }

}
