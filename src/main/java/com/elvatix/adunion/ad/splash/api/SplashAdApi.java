/*
 * Contract for a splash ad implementation: loadSplash shows an ad inside the given container and
 * reports through the listener, alongside the inherited AdLifecycle hooks.
 */
package com.elvatix.adunion.ad.splash.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ad.base.AdLifecycle;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

public interface SplashAdApi extends AdLifecycle {

    /**
     * 开屏广告
     *
     * @param mSplashContainer 开屏广告容器
     */
    void loadSplash(Activity activity, ViewGroup mSplashContainer,
                    PlatformData data, OnAuSplashAdListener listener);

}
