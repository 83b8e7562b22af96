/*
 * Callbacks for a native ad: the loaded view, an error message, exposure, click and close.
 */
package com.elvatix.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View view);

    void onNativeAdError(String errMsg);

    void onNativeAdExposure();

    void onNativeAdClicked();

    void onNativeAdClosed();
}
