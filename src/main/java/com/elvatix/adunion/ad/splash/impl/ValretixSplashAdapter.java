/*
 * Shows a com.valretix splash ad in a caller-supplied container and relays its events to an
 * OnAuSplashAdListener. After the SDK class check, loadSplash builds a ValretixSplashAd with an
 * anonymous IValretixAdsListener. Of the five SDK callbacks, four reach the caller: present as
 * exposure, click, dismiss and failure, while onAdsReady only logs. Each forwarded event is
 * wrapped in a runnable handed to ThreadUtils.runOnMainThread, and the runnable rechecks the
 * listener before calling it.
 */
package com.elvatix.adunion.ad.splash.impl;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ad.splash.api.SplashAdApi;
import com.elvatix.adunion.common.ErrorMessages;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuSplashAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ObjectUtils;
import com.elvatix.library.util.ThreadUtils;
import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.ValretixSplashAd;

/**
 * Splash backed by the Valretix SDK. Unlike the com.qq.e splash, each listener event is posted to the
 * main thread, and the SDK object is held in a field.
 */
public class ValretixSplashAdapter implements SplashAdApi {
    /**
     * Holds the SDK object from the latest loadSplash; it stays null until a call gets past the
     * class check.
     */
    private ValretixSplashAd valretixSplashAd;

    @Override
    public void loadSplash(Activity activity, final ViewGroup mSplashContainer,
                           PlatformData data, final OnAuSplashAdListener listener) {
        // When the SDK class is absent, the failure is reported synchronously, before any SDK
        // object exists.
        if (ClassUtils.isClassNotExists("com.valretix.ValretixSplashAd")) {
            if (listener != null) {
                listener.onSplashLoadFailed(
                        ErrorMessages.getPlatformNoAd("com.valretix.ValretixSplashAd"));
            }
            return;
        }

        // Each call replaces the previously held ValretixSplashAd. Only positionId is used from data,
        // and appId is ignored here.
        valretixSplashAd = new ValretixSplashAd(activity, mSplashContainer,
                data.positionId,
                new IValretixAdsListener() {

                    @Override
                    public void onAdsReady(String adsId) {
                        // 广告准备就绪
                        LogUtils.i("LeDouSplash", "-onAdsReady-" + adsId);
                    }

                    @Override
                    public void onAdsPresent(String adsId) {
                        // 广告展示成功
                        LogUtils.i("LeDouSplash", "-onAdsPresent-" + adsId);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.checkObjectNotNull(listener)) {
                                    listener.onSplashExposure();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdsClick(String adsId) {
                        // 广告点击事件
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.checkObjectNotNull(listener)) {
                                    listener.onSplashClicked();
                                }
                            }
                        });
                        LogUtils.i("LeDouSplash", "-onAdsClick-" + adsId);
                    }

                    @Override
                    public void onAdsDismissed(String adsId, ValretixAds.FinishState finishState) {
                        // 广告退出
                        LogUtils.i("LeDouSplash", "-onAdsDismissed-" + adsId);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.checkObjectNotNull(listener)) {
                                    listener.onSplashDismissed();
                                }
                            }
                        });
                    }

                    @Override
                    public void onAdsFailure(String adsId, ValretixAdsError error, final String message) {
                        // 广告position内发生错误
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ObjectUtils.checkObjectNotNull(listener)) {
                                    listener.onSplashLoadFailed(message);
                                }
                            }
                        });

                        LogUtils.i("LeDouSplash", "-onAdsFailure-" + adsId);
                    }
                });
    }


    /**
     * Lifecycle hooks are empty, and valretixSplashAd is not released by any of them.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }
}
