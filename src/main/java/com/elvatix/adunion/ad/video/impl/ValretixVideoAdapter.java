/*
 * Rewarded video built on the com.valretix ValretixVideoAd, with this class as its AdListener and
 * every callback routed through the base class's proxy. preloadVideoAd only registers the listener
 * and creates the SDK object once; it issues no load call and reads nothing from data. show then
 * proceeds only when the SDK reports readiness for the positionId passed to it.
 */
package com.elvatix.adunion.ad.video.impl;

import android.app.Activity;

import com.elvatix.adunion.common.ErrorMessages;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.library.util.ClassUtils;
import com.valretix.ValretixVideoAd;

/**
 * 乐逗视频广告对接类
 */
public class ValretixVideoAdapter extends BaseVideoAd implements ValretixVideoAd.AdListener {

    // 视频
    private ValretixVideoAd valretixVideoAd;

    @Override
    public void preloadVideoAd(Activity activity, final PlatformData data, OnAuVideoAdListener listener) {
        forwarder.setListener(listener);
        // 判断adn是否存在
        if (ClassUtils.isClassNotExists("com.valretix.ValretixVideoAd")) {
            forwarder.onVideoAdFailed(ErrorMessages.getPlatformNoAd("com.valretix.ValretixVideoAd"));
            return;
        }

        if (valretixVideoAd == null) {
            // The object is built with the first activity passed in, and later preloads keep it.
            valretixVideoAd = new ValretixVideoAd(activity, this);
        }
    }


    @Override
    public void show(Activity activity, PlatformData data) {
        // 判断adn是否存在
        // The check is repeated because show() can be called without a preload that got past it.
        if (ClassUtils.isClassNotExists("com.valretix.ValretixVideoAd")) {
            forwarder.onVideoAdFailed(ErrorMessages.getPlatformNoAd("com.valretix.ValretixVideoAd"));
            return;
        }
        // Readiness is checked for the positionId of the data passed to show, not the one given at
        // preload.
        if (valretixVideoAd == null || !valretixVideoAd.isReady(data.positionId)) {
            forwarder.onVideoAdFailed("AD not ready now!");
            return;
        }

        valretixVideoAd.show(activity, data.positionId);
    }

    @Override
    public void onAdLoaded() {
        forwarder.onVideoAdLoaded();
    }

    @Override
    public void onAdLoadFailed(int errorCode, String msg) {
        // The numeric errorCode is dropped, so the caller gets only msg.
        forwarder.onVideoAdFailed(msg);
    }

    @Override
    public void onAdDisplayed(String placeId) {
        forwarder.onVideoAdShow();
    }


    @Override
    public void onAdClicked(String placeId) {
        forwarder.onVideoAdClicked();
    }

    @Override
    public void onAdDismissed(String placeId, boolean rewardCompleted) {
        // Completion is forwarded before the close, and only when the SDK reports the reward as
        // earned.
        if (rewardCompleted) {
            forwarder.onVideoAdComplete();
        }
        forwarder.onVideoAdClosed();
    }

    @Override
    public void onAdError(String placeId, int errorCode, String errMsg) {
        // placeId and errorCode are not forwarded; only errMsg reaches the caller.
        forwarder.onVideoAdFailed(errMsg);
    }
}
