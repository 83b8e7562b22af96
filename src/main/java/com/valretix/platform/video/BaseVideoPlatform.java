/*
 * Base of rewarded video platforms. It keeps only the app key from construction and offers
 * null-safe helpers for reporting load and play failures. Preload, show, permissions, name and
 * status code are left to subclasses.
 */
package com.valretix.platform.video;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.listener.VideoEventListener;

/**
 * A rewarded video platform; init takes the app key given here.
 */
public abstract class BaseVideoPlatform {
    protected final String appKey;

    /**
     * adPlatformName, appId and businessType are not stored here; a subclass that needs them must
     * keep its own copy.
     */
    public BaseVideoPlatform(String adPlatformName, String appId, String appKey, int businessType) {
        this.appKey = appKey;
    }

    /**
     * A null listener drops the event; load failures go to onAdFailed and play failures to
     * onVideoError.
     */
    protected void callbackLoadFailed(VideoEventListener listener, String ourBlockId, ValretixAdsError error, String msg) {
        if (listener != null) {
            listener.onAdFailed(ourBlockId, error, msg);
        }
    }

    protected void callbackPlayFailed(VideoEventListener listener, String ourBlockId, ValretixAdsError error, String msg) {
        if (listener != null) {
            listener.onVideoError(ourBlockId, error, msg);
        }
    }

    public abstract void preload(Activity activity, String appId, String appKey, String blockId,
                                 VideoEventListener videoListener);

    public abstract void show(Activity activity, String blockId, String video);

    public abstract String[] requiredPermission();

    public abstract String getPlatformName();

    public abstract int getStatusCode();
}
