/*
 * Splash ad callbacks for load failure, exposure, click and dismissal.
 */
package com.elvatix.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashLoadFailed(String errMsg);

    void onSplashExposure();

    void onSplashClicked();

    void onSplashDismissed();
}
