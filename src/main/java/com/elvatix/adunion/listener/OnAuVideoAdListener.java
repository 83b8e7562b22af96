/*
 * Rewarded video callbacks; onVideoAdFailed also reports a position that has no platform.
 */
package com.elvatix.adunion.listener;

public interface OnAuVideoAdListener {
    void onVideoAdLoaded();

    void onVideoAdShow();

    void onVideoAdFailed(String message);

    void onVideoAdClicked();

    void onVideoAdClosed();

    void onVideoAdComplete();
}
