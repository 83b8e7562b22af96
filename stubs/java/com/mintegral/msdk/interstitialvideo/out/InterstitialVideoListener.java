package com.mintegral.msdk.interstitialvideo.out;

/**
 * Stand-in for the Mintegral SDK's interstitial video listener.
 */
public interface InterstitialVideoListener {
    void onLoadSuccess(String id);

    void onVideoLoadSuccess(String id);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean completed);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String id);
}
