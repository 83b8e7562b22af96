/*
 * Shows a com.qq.e splash ad in a caller-supplied container and relays its events to an
 * OnAuSplashAdListener. loadSplash first checks that the SDK class exists, then builds a SplashAD
 * from the data's appId and positionId with an anonymous listener. The SDK object is not kept, so
 * nothing here can reach it afterwards. Events are forwarded on whatever thread the SDK calls back
 * on, without reposting. The lifecycle hooks are empty.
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
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class GdtSplashAd implements SplashAdApi {

    @Override
    public void loadSplash(Activity activity, ViewGroup mSplashContainer,
                           PlatformData data, final OnAuSplashAdListener listener) {
        // When the SDK class is absent, the failure is reported on the caller's thread and
        // nothing is created.
        if (ClassUtils.isClassNotExists("com.qq.e.ads.splash.SplashAD")) {
            if (listener != null) {
                listener.onSplashLoadFailed(ErrorMessages.getPlatformNoAd("com.qq.e.ads.splash.SplashAD"));
            }
            return;
        }
        // data must be non-null because appId and positionId are read directly; the SplashAD is
        // built and dropped, leaving its listener as the only link back to the caller.
        new SplashAD(activity, mSplashContainer, data.appId, data.positionId,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        LogUtils.i("GDT_SPLASH", "-onADDismissed-");
                        if (ObjectUtils.checkObjectNotNull(listener)) {
                            listener.onSplashDismissed();
                        }
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        if (ObjectUtils.checkObjectNotNull(listener)) {
                            // A null AdError still produces a failure, reported with the fixed
                            // text "no ad filling".
                            listener.onSplashLoadFailed(adError != null ? adError.getErrorMsg() : "no ad filling");
                        }
                    }

                    @Override
                    public void onADPresent() {
                        LogUtils.i("GDT_SPLASH", "-onADPresent-");
                        if (ObjectUtils.checkObjectNotNull(listener)) {
                            // Presentation is what the caller receives as exposure, while
                            // onADExposure and onADTick below only log.
                            listener.onSplashExposure();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (ObjectUtils.checkObjectNotNull(listener)) {
                            listener.onSplashClicked();
                        }
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {
                        LogUtils.i("GDT_SPLASH", "-onADTick-");
                    }

                    @Override
                    public void onADExposure() {
                        LogUtils.i("GDT_SPLASH", "-onADExposure-");
                    }
                });
    }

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
