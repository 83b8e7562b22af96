/*
 * Adapts the SDK's NativeExpressAD to NativeAdApi and also serves as its SDK listener. preload
 * stores the app's listener, builds the NativeExpressAD once with a size, and requests one ad.
 * onADLoaded keeps that single view, destroying any previous one, renders it and hands it to the
 * app. The SDK's no-fill, render-failure, exposure, click and close events go to the app's
 * listener, while the overlay and leave-app events are only logged. onAdDestroy destroys the view
 * the adapter holds.
 */
package com.elvatix.adunion.nativead.impl;

import android.app.Activity;

import com.elvatix.adunion.nativead.api.NativeAdApi;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.error.AdErrorFactory;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtNativeAdAdapter implements NativeAdApi, NativeExpressAD.NativeExpressADListener {
    private AuNativeAdListener listener;
    private NativeExpressAD nativeExpressAd;
    private NativeExpressADView adView;

    @Override
    public void preload(Activity activity, PlatformData platformData, NativeAdSize nativeAdSize, AuNativeAdListener listener) {
        // Stored before the class check so the missing-SDK error can reach the listener.
        this.listener = listener;
        if (ClassUtils.isClassNotExists("com.qq.e.ads.nativ.NativeExpressAD")) {
            if(listener != null){
                listener.onNativeAdError(AdErrorFactory.getPlatformNoAd("com.qq.e.ads.nativ.NativeExpressAD"));
            }
            return;
        }
        // full width, auto height
        ADSize adSize = new ADSize(-1, -2);
        // A given size replaces the default. A null size leaves the full-width, auto-height
        // default.
        if (nativeAdSize != null) {
            adSize = new ADSize(nativeAdSize.getWidth(), nativeAdSize.getHeight());
        }
        // Created only on the first preload. Later calls reuse it with the first activity, size
        // and ids, so a new nativeAdSize has no effect then, and each call just requests another
        // ad.
        if (nativeExpressAd == null) {
            nativeExpressAd = new NativeExpressAD(activity, adSize, platformData.appId, platformData.positionId, this);
        }
        load();
    }

    public void load() {
        if (nativeExpressAd != null) {
            // Asks for exactly one ad, which is why onADLoaded uses only index 0.
            nativeExpressAd.loadAD(1);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        LogUtils.i("GdtNativeExpressAd", "ad size = " + ads.size());
        if (ads != null && ads.size() > 0) {
            // The old view is destroyed before being replaced, so at most one delivered view is
            // held.
            if (adView != null) {
                adView.destroy();
            }
            adView = ads.get(0);
            // The listener gets the view right after render() is called, without waiting for
            // onRenderSuccess. A failed render shows up later as a separate onNativeAdError.
            adView.render();

            if (listener != null) {
                listener.onNativeAdLoaded(adView);
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onRenderFail");
        if (listener != null) {
            listener.onNativeAdError("native ad render fail");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADExposure");
        if (listener != null) {
            listener.onNativeAdExposure();
        }
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADClicked");
        if (listener != null) {
            listener.onNativeAdClicked();
        }
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADClosed");
        if (listener != null) {
            listener.onNativeAdClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.i("GdtNativeExpressAd", "onADCloseOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error falls back to a fixed message, and the text sent to the listener is
        // prefixed with "native ad load fail, ".
        String msg = adError != null ? adError.getErrorMsg() : "未知错误";
        LogUtils.i("GdtNativeExpressAd", "onNoAD : " + msg);
        if (listener != null) {
            listener.onNativeAdError(String.format("native ad load fail, %s", msg));
        }
    }

    @Override
    public void onAdDestroy() {
        // Destroys the last view delivered by onADLoaded. Nothing happens if no ad ever loaded.
        if (adView != null) {
            adView.destroy();
        }
    }
}
