/*
 * Picks an interstitial adapter for one of our positions from its registry entry under ad type "3"
 * and starts loading it from the constructor; show plays it later. Platform "1" gets
 * GdtInterstitialAdapter, "2" ValretixInterstitialAdapter and "3" MobvistaInterstitialAdapter. Any
 * other platform, or an unregistered position, leaves api null.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.interstitial.api.InterstitialAdApi;
import com.elvatix.adunion.interstitial.impl.GdtInterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.MobvistaInterstitialAdapter;
import com.elvatix.adunion.interstitial.impl.ValretixInterstitialAdapter;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;

/**
 * An interstitial of one of our positions, loaded when made.
 */
public class AdUnionInterstitial {
    private final InterstitialAdApi api;
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String positionId, OnAuInterstitialAdListener listener) {
        this.listener = listener;
        PlatformData data = PlatformDataRegistry.getPlatformData("3", positionId);
        // An unregistered position maps to "", which matches none of the platform ids below.
        String platform = data == null ? "" : data.name;
        if ("1".equals(platform)) {
            api = new GdtInterstitialAdapter();
        } else if ("2".equals(platform)) {
            api = new ValretixInterstitialAdapter();
        } else if ("3".equals(platform)) {
            api = new MobvistaInterstitialAdapter();
        } else {
            api = null;
        }
        if (api == null) {
            // The failure is reported from inside the constructor, so the listener may hear it
            // before the caller holds the object.
            listener.onInterstitialLoadFailed("No interstitial platform for position " + positionId);
        } else {
            api.loadInterstitial(activity, data, listener);
        }
    }

    public void show() {
        // Without an adapter, show reports a load failure again instead of throwing.
        if (api == null) {
            listener.onInterstitialLoadFailed("No interstitial platform for this position");
        } else {
            api.show();
        }
    }
}
