/*
 * Adapts MTGInterstitialVideoHandler to InterstitialAdApi. loadInterstitial creates a fresh
 * handler, binds callbacks that map SDK load, show, click and close events onto the proxy, and
 * starts a load. show() displays the loaded video on the main thread. After each close the handler
 * reloads by itself so the next show() has an ad ready. The ignoreCallbacks flag hides that
 * reload's success or failure from the app, while close, click and show-failure events still pass
 * through.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.error.AdErrorFactory;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class MobvistaInterstitialAdapter extends BaseInterstitialAdapter {

    /**
     * Replaced on every loadInterstitial call, so show() always uses the handler from the most
     * recent load.
     */
    private MTGInterstitialVideoHandler videoHandler;
    // set once the ad reloads after closing, so that reload's load callbacks are not forwarded
    private AtomicBoolean ignoreCallbacks = new AtomicBoolean(false);

    @Override
    public void loadInterstitial(final Activity activity, PlatformData platformData, OnAuInterstitialAdListener listener) {
        listenerProxy.setListener(listener);
        // If the SDK class is missing, failure is reported and no handler is built, so
        // videoHandler keeps its old value, which is null on first use.
        if (ClassUtils.isClassNotExists("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler"));
            return;
        }

        // Cleared before each explicit load so its onLoadSuccess or onVideoLoadFail reaches the
        // app, even if an earlier close had set the flag.
        ignoreCallbacks.set(false);
        videoHandler = new MTGInterstitialVideoHandler(activity, platformData.positionId);
        videoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(String id) {
                LogUtils.i("MobvistaInterstitial", "-onLoadSuccess-");
                // True only after a close-triggered reload. For example: load sets false, success
                // is forwarded, close sets true and reloads, and that second success is swallowed.
                if(ignoreCallbacks.get()){
                    return;
                }
                listenerProxy.onInterstitialLoaded();
            }

            // Only logged. The app's loaded event comes from onLoadSuccess alone.
            @Override
            public void onVideoLoadSuccess(String id) {
                LogUtils.i("MobvistaInterstitial", "-onVideoLoadSuccess-");
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                LogUtils.i("MobvistaInterstitial", "-onVideoLoadFail-");
                if(ignoreCallbacks.get()){
                    return;
                }
                listenerProxy.onInterstitialLoadFailed(errorMsg);
            }

            @Override
            public void onAdShow() {
                LogUtils.i("MobvistaInterstitial", "-onAdShow-");
            }

            @Override
            public void onAdClose(boolean completed) {
                LogUtils.i("MobvistaInterstitial", "-onAdClose-");
                // The close is forwarded first. The flag is set and the reload issued afterwards
                // in a main-thread runnable.
                listenerProxy.onInterstitialClosed();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag must be set before load() so the reload's own callbacks are
                        // already suppressed when they arrive.
                        ignoreCallbacks.set(true);
                        videoHandler.load();
                    }
                });
            }

            @Override
            public void onShowFail(String errorMsg) {
                LogUtils.i("MobvistaInterstitial", "-onShowFail-" + errorMsg);
                // A show failure is reported as a load failure, and it is not gated by
                // ignoreCallbacks.
                listenerProxy.onInterstitialLoadFailed(errorMsg);
            }

            @Override
            public void onVideoAdClicked(String id) {
                LogUtils.i("MobvistaInterstitial", "-onVideoAdClicked-");
                listenerProxy.onInterstitialClicked();
            }
        });
        videoHandler.load();
    }

    @Override
    public void show() {
        if (ClassUtils.isClassNotExists("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler"));
            return;
        }

        // videoHandler is null only if loadInterstitial never created one; the app then gets "AD
        // not ready now!" instead of a show.
        if (videoHandler != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    videoHandler.show();
                }
            });
        } else {
            listenerProxy.onInterstitialLoadFailed("AD not ready now!");
        }
    }

}
