/*
 * Gives each video implementation its own VideoListenerProxy, through which the subclasses forward
 * SDK events.
 */
package com.elvatix.adunion.ad.video.impl;

import com.elvatix.adunion.ad.video.api.VideoAdApi;

public abstract class BaseVideoAd implements VideoAdApi {

    protected VideoListenerProxy forwarder;

    public BaseVideoAd() {
        forwarder = new VideoListenerProxy();
    }
}
