package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * Events of a video platform, each with our block id.
 */
public interface VideoEventListener {
    void onAdLoaded(String ourBlockId);

    /**
     * Load failures arrive here and play failures at onVideoError, as BaseVideoPlatform routes
     * them.
     */
    void onAdFailed(String ourBlockId, ValretixAdsError error, String msg);

    void onVideoStarted(String ourBlockId, String platformName);

    void onVideoClicked(String ourBlockId);

    void onVideoFinished(String ourBlockId, boolean isReward);

    void onVideoError(String ourBlockId, ValretixAdsError error, String msg);
}
