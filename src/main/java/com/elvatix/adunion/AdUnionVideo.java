/*
 * Makes a rewarded video for one of our positions through VideoApiFactory and preloads it at once;
 * show plays it with the same activity and registry data. The data is looked up under ad type "5"
 * and is passed on as is, even when it is null for an unregistered position.
 */
package com.elvatix.adunion;

import android.app.Activity;

import com.elvatix.adunion.ad.video.VideoApiFactory;
import com.elvatix.adunion.ad.video.api.VideoAdApi;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * A rewarded video of one of our positions, preloaded when made.
 */
public class AdUnionVideo {
    private final Activity activity;
    private final PlatformData data;
    private final VideoAdApi api;
    private final OnAuVideoAdListener listener;

    public AdUnionVideo(Activity activity, String positionId, OnAuVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
        data = PlatformDataRegistry.getPlatformData("5", positionId);
        api = VideoApiFactory.getInstance().createApi(positionId);
        if (api == null) {
            listener.onVideoAdFailed("No video platform for position " + positionId);
        } else {
            api.preloadVideoAd(activity, data, listener);
        }
    }

    public void show() {
        // Without an API, show reports a failure rather than throwing.
        if (api == null) {
            listener.onVideoAdFailed("No video platform for this position");
        } else {
            api.show(activity, data);
        }
    }
}
