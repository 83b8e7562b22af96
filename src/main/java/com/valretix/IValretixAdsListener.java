package com.valretix;

/**
 * Events of one splash ad, each with the ad's position id.
 */
public interface IValretixAdsListener {

    void onAdsReady(String adsId);

    void onAdsPresent(String adsId);

    void onAdsClick(String adsId);

    /**
     * finishState tells how the splash ended. COMPLETED is currently its only value.
     */
    void onAdsDismissed(String adsId, ValretixAds.FinishState finishState);

    void onAdsFailure(String adsId, ValretixAdsError error, String message);
}
