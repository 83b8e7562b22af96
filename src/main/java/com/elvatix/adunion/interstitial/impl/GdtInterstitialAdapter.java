/*
 * Adapts the SDK's InterstitialAD to InterstitialAdApi. loadInterstitial attaches the caller's
 * listener to the proxy, builds the InterstitialAD once, and binds SDK callbacks that forward
 * no-fill, click and close events. The ad request itself only starts in show(), which calls
 * loadAD. The receive callback then reports the ad as loaded and displays it, so loading and
 * display happen together.
 */
package com.elvatix.adunion.interstitial.impl;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.error.AdErrorFactory;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.LogUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

public class GdtInterstitialAdapter extends BaseInterstitialAdapter {

    private InterstitialAD interstitialAd;

    @Override
    public void loadInterstitial(final Activity activity, PlatformData platformData, OnAuInterstitialAdListener listener) {
        listenerProxy.setListener(listener);
        // If the SDK class is not on the classpath, the failure goes through the proxy and the
        // method returns before any SDK type is touched.
        if (ClassUtils.isClassNotExists("com.qq.e.ads.interstitial.InterstitialAD")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.qq.e.ads.interstitial.InterstitialAD"));
            return;
        }

        // The InterstitialAD is created only on the first call. Later calls reuse it with the
        // first activity, appId and positionId, and only re-bind the callbacks below.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAD(activity, platformData.appId, platformData.positionId);
        }

        // A new callback object replaces the old one on every call, so only the latest binding
        // forwards events.
        interstitialAd.setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(AdError error) {
                if(error != null){
                    LogUtils.e("GDT", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
                }
                // A null error still produces a failure callback, using the fixed "no ad filling"
                // message.
                listenerProxy.onInterstitialLoadFailed(error != null ? error.getErrorMsg() : "no ad filling");
            }

            @Override
            public void onADReceive() {
                // The ad is reported loaded first and then shown at once from inside the receive
                // callback.
                listenerProxy.onInterstitialLoaded();
                if(interstitialAd !=null){
                    interstitialAd.show();
                }
            }

            @Override
            public void onADClicked() {
                listenerProxy.onInterstitialClicked();
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                listenerProxy.onInterstitialClosed();
            }
        });

        // This reports loaded right after the callbacks are wired, before any request is made, so
        // the app's listener can get onInterstitialLoaded twice: once here and once from
        // onADReceive after show().
        listenerProxy.onInterstitialLoaded();
    }

    @Override
    public void show() {
        if (ClassUtils.isClassNotExists("com.qq.e.ads.interstitial.InterstitialAD")) {
            listenerProxy.onInterstitialLoadFailed(AdErrorFactory.getPlatformNoAd("com.qq.e.ads.interstitial.InterstitialAD"));
            return;
        }

        // When loadInterstitial never ran or returned early, interstitialAd is null and show()
        // does nothing, giving the app no callback.
        if(interstitialAd !=null){
            interstitialAd.loadAD();
        }
    }

}
