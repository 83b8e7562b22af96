package com.valretix;

/**
 * Listeners of banner ads, each event with our block id.
 */
public class ValretixBannerAd {

    /**
     * Loading only. Showing follows a successful onAdLoaded and reports through
     * AdInteractionListener.
     */
    public interface AdLoadListener {
        void onAdLoadFailed(String ourBlockId, int errorCode, String msg);

        void onAdLoaded(String ourBlockId);
    }

    public interface AdInteractionListener {
        void onAdDisplay(String ourBlockId);

        void onAdError(String ourBlockId, int errorCode, String msg);

        void onAdClicked(String ourBlockId);

        void onAdClose(String ourBlockId);
    }
}
