/*
 * Shows a banner for one of our positions when its registry entry under ad type "1" names platform
 * "2". The load goes to BannerStrategy with the platform's position id. Once BannerStrategy
 * reports the ad loaded, chooseAndShow draws it into a new FrameLayout. The listener gets that
 * layout only when the ad is displayed, so the caller attaches it then.
 */
package com.elvatix.adunion;

import android.app.Activity;
import android.widget.FrameLayout;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.valretix.ValretixBannerAd;
import com.valretix.banner.BannerStrategy;

/**
 * Banners of our positions; they are served by the Valretix banner mediation (platform "2").
 */
public class AdUnionBanner {

    /**
     * Loads and shows the banner in a new layout, which the listener gets once it is displayed.
     */
    public void loadBanner(final Activity activity, String positionId, final OnAuBannerAdListener listener) {
        // Null when init has not registered this position as a banner; both that case and any
        // other platform fail at once, before loadBanner returns.
        PlatformData data = PlatformDataRegistry.getPlatformData("1", positionId);
        if (data == null || !"2".equals(data.name)) {
            listener.onBannerFailed("No banner platform for position " + positionId);
            return;
        }
        // Made before loading so that the load callback and the interaction callbacks share the
        // one container.
        final FrameLayout layout = new FrameLayout(activity);
        final ValretixBannerAd.AdInteractionListener interactionListener = new ValretixBannerAd.AdInteractionListener() {
            @Override
            public void onAdDisplay(String ourBlockId) {
                listener.onBannerLoaded(layout);
            }

            @Override
            public void onAdError(String ourBlockId, int errorCode, String msg) {
                // Show errors reach the listener as "code: msg", e.g. code 3 with msg "timeout"
                // gives "3: timeout".
                listener.onBannerFailed(errorCode + ": " + msg);
            }

            @Override
            public void onAdClicked(String ourBlockId) {
                listener.onBannerClicked();
            }

            @Override
            public void onAdClose(String ourBlockId) {
                listener.onBannerClosed();
            }
        };
        BannerStrategy.getInstance().load(data.positionId, activity, new ValretixBannerAd.AdLoadListener() {
            @Override
            public void onAdLoadFailed(String ourBlockId, int errorCode, String msg) {
                // Load errors use the same "code: msg" form as show errors, so the listener cannot
                // tell the two apart.
                listener.onBannerFailed(errorCode + ": " + msg);
            }

            @Override
            public void onAdLoaded(String ourBlockId) {
                BannerStrategy.getInstance().chooseAndShow(ourBlockId, layout, activity, interactionListener);
            }
        });
    }
}
