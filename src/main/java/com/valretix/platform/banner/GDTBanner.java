/*
 * Wraps the com.qq.e BannerView. load publishes 10, creates a fresh view with this object as its
 * listener and starts the request. The SDK's callbacks map to codes 11, 12, 15 and 16, and show
 * moves the view into the given container and publishes 13.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.valretix.common.utils.LogUtil;

/**
 * Banner of the com.qq.e SDK, the platform named "GDT" in the config.
 */
public class GDTBanner extends BaseBannerPlatform implements BannerADListener {
    private static final String TAG = "ValretixAds_GDTBanner";

    private BannerView mBannerView;

    public GDTBanner(String appKey, String blockId) {
        super(appKey, blockId);
    }

    @Override
    public void load(Activity activity) {
        publishLoadStatus(10, "");
        // Each load replaces mBannerView, so show always uses the view of the latest load.
        mBannerView = new BannerView(activity, appKey, blockId);
        mBannerView.setADListener(this);
        mBannerView.loadAD();
    }

    @Override
    public void show(ViewGroup container, Activity activity) {
        // A view can have only one parent, so it is detached from any earlier container before
        // being added.
        if (mBannerView.getParent() != null) {
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
        container.addView(mBannerView);
        publishShowStatus(13, "");
    }

    @Override
    public void onADReceive() {
        LogUtil.i(TAG, "onADReceive " + getId());
        publishLoadStatus(11, "");
    }

    @Override
    public void onNoAD(AdError error) {
        // A null error still publishes 12, with a fixed message.
        String msg = error != null ? error.getErrorMsg() : "no ad filling";
        LogUtil.w(TAG, "onNoAD " + getId() + " " + msg);
        publishLoadStatus(12, msg);
    }

    @Override
    public void onADClicked() {
        publishShowStatus(15, "");
    }

    @Override
    public void onADClosed() {
        publishShowStatus(16, "");
    }
}
