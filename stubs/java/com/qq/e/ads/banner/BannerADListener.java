package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the com.qq.e ad SDK's banner listener.
 */
public interface BannerADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADClicked();

    void onADClosed();
}
