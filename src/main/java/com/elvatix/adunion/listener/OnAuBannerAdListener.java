/*
 * Banner callbacks; onBannerLoaded hands over the view to add to the screen.
 */
package com.elvatix.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View view);

    void onBannerFailed(String errorMsg);

    void onBannerClicked();

    void onBannerClosed();
}
