package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's rewarded video listener.
 */
public interface RewardVideoListener {
    void onLoadSuccess(String placementId);

    void onVideoLoadSuccess(String placementId);

    void onVideoLoadFail(String errorMsg);

    void onAdShow();

    void onAdClose(boolean isCompleteView, String placementId, float rewardAmount);

    void onShowFail(String errorMsg);

    void onVideoAdClicked(String placementId);
}
