package com.elvatix.adunion.ad.video.impl;

import android.app.Activity;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.elvatix.adunion.ad.video.api.VideoAdApi;
import com.elvatix.adunion.common.ErrorMessages;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.ObjectUtils;
import com.elvatix.library.util.ThreadUtils;

/**
 * 明泰汇视频广告对接类
 */
public class MintegralVideoAd extends BaseVideoAd implements VideoAdApi {

    /**
     * Both preload and show check this class before touching the SDK.
     */
    public static final String CLASS_NAME = "com.mintegral.msdk.out.MTGRewardVideoHandler";

    // 视频
    private MTGRewardVideoHandler rewardVideoHandler;

    @Override
    public void preloadVideoAd(Activity activity, final PlatformData data, OnAuVideoAdListener listener) {
        forwarder.setListener(listener);
        // 判断adn是否存在
        if (ClassUtils.isClassNotExists(CLASS_NAME)) {
            forwarder.onVideoAdFailed(ErrorMessages.getPlatformNoAd(CLASS_NAME));
            return;
        }
        // Created once with the first positionId. Later preloads reuse it even if data.positionId
        // differs.
        if (rewardVideoHandler == null) {
            rewardVideoHandler = new MTGRewardVideoHandler(activity, data.positionId);
        }

        // Replaced on every preload. Each new listener feeds the same forwarder, so only one set
        // of callbacks is active.
        rewardVideoHandler.setRewardVideoListener(
                new RewardVideoListener() {
                    /**
                     * Mintegral Video Loading successfully
                     */
                    @Override
                    public void onVideoLoadSuccess(String placementId) {
                        forwarder.onVideoAdLoaded();
                    }

                    /**
                     * Mintegral Video Loading Failed<br>
                     */
                    @Override
                    public void onVideoLoadFail(String errorMsg) {
                        // Load failures and show failures both become onVideoAdFailed, so the
                        // listener cannot tell them apart.
                        forwarder.onVideoAdFailed(errorMsg);
                    }

                    /**
                     * Playback callback after the video ad loading is successfully loaded
                     */
                    @Override
                    public void onAdShow() {
                        forwarder.onVideoAdShow();
                    }

                    /**
                     * This callback is invoked when the ad is closed
                     * @param isCompleteView true if the video was played to the end
                     * @param placementId current placement id
                     * @param rewardAmout reward quantity
                     */
                    @Override
                    public void onAdClose(boolean isCompleteView, String placementId, float rewardAmout) {
                        // Report completion only if the video was watched to the end
                        if (isCompleteView) {
                            // Sent before onVideoAdClosed. Both are posted to the main thread in
                            // that order.
                            forwarder.onVideoAdComplete();
                        }
                        forwarder.onVideoAdClosed();

                        // Queues a reload on the main thread after closing, so a later show has a
                        // fresh video.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (rewardVideoHandler != null) {
                                    rewardVideoHandler.load();
                                }
                            }
                        });
                    }

                    /**
                     * This callback is invoked when an ad video fails to play
                     */
                    @Override
                    public void onShowFail(String errorMsg) {
                        forwarder.onVideoAdFailed(errorMsg);
                    }

                    /**
                     * Ad Click Callback
                     */
                    @Override
                    public void onVideoAdClicked(String placementId) {
                        forwarder.onVideoAdClicked();
                    }

                    /**
                     * This callback is invoked when an ad is loaded successfully
                     */
                    @Override
                    public void onLoadSuccess(String placementId) {
                    }
                });

        // load ad then ready
        rewardVideoHandler.load();
    }


    @Override
    public void show(Activity activity, PlatformData data) {
        // 判断adn是否存在
        if (ClassUtils.isClassNotExists(CLASS_NAME)) {
            forwarder.onVideoAdFailed(ErrorMessages.getPlatformNoAd(CLASS_NAME));
            return;
        }
        // Only checks that the handler exists, not that a video is loaded. A failure reported by
        // the SDK arrives through onShowFail.
        if (ObjectUtils.checkObjectNotNull(rewardVideoHandler)) {
            rewardVideoHandler.show("1");
        } else {
            forwarder.onVideoAdFailed("AD not ready now!");
        }
    }

}
