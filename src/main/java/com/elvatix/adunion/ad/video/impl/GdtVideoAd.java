/*
 * Rewarded video built on the com.qq.e RewardVideoAD, with this class as its listener.
 * preloadVideoAd registers the caller's listener on the proxy, creates the SDK object once and
 * starts a load. onADLoad sets adLoaded, and show requires that flag, an ad not yet shown and an
 * unexpired timestamp. The caller is told the ad is loaded from onVideoCached. Closing the ad
 * starts a fresh load on the main thread, so one SDK object is reused across plays.
 */
package com.elvatix.adunion.ad.video.impl;

import android.app.Activity;
import android.os.SystemClock;

import com.elvatix.adunion.common.ErrorMessages;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuVideoAdListener;
import com.elvatix.library.util.ClassUtils;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class GdtVideoAd extends BaseVideoAd implements RewardVideoADListener {

    private RewardVideoAD rewardVideoAd;
    private boolean adLoaded;

    @Override
    public void preloadVideoAd(Activity context, PlatformData data, OnAuVideoAdListener listener) {
        // The listener is set before the class check so that even the missing-SDK failure reaches
        // the caller.
        forwarder.setListener(listener);
        // 判断adn是否存在
        if (ClassUtils.isClassNotExists("com.qq.e.ads.rewardvideo.RewardVideoAD")) {
            forwarder.onVideoAdFailed(
                    ErrorMessages.getPlatformNoAd("com.qq.e.ads.rewardvideo.RewardVideoAD"));
            return;
        }

        // Cleared before every load, so show refuses with "AD not ready now!" until onADLoad
        // arrives for this load.
        adLoaded = false;
        // Created only once. Later preloads reuse the first appId and positionId even if data
        // changes.
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAD(context, data.appId, data.positionId, this);
        }
        loadAd();
    }

    @Override
    public void show(Activity activity, PlatformData data) {
        if (rewardVideoAd == null || !adLoaded) {
            forwarder.onVideoAdFailed("AD not ready now!");
            return;
        } else if (rewardVideoAd.hasShown()) {
            forwarder.onVideoAdFailed("AD can only be displayed once!");
            return;
        }

        if (isAdValid()) {
            rewardVideoAd.showAD();
        } else {
            forwarder.onVideoAdFailed("AD has expired");
        }
    }

    /**
     * The ad is valid only while elapsedRealtime stays more than 1000 below the SDK's expire
     * timestamp. For example, with an expiry of 60000 and a clock of 59500, 59500 < 59000 is
     * false, so show reports "AD has expired".
     */
    private boolean isAdValid() {
        return rewardVideoAd != null &&
                SystemClock.elapsedRealtime() < (rewardVideoAd.getExpireTimestamp() - 1000L);
    }

    private void loadAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.loadAD();
        }
    }


    //ADLoad vs. onVideoCached
    //ADLoad:素材信息拉取成功
    //onVideoCached：视频物料缓存成功
    @Override
    public void onADLoad() {
        LogUtils.i("GdtVideoAd", "-onADLoad-");
        // This only opens the gate in show; the caller is told the ad is loaded later, in
        // onVideoCached.
        adLoaded = true;
    }

    @Override
    public void onVideoCached() {
        LogUtils.i("GdtVideoAd", "-onVideoCached-");

        forwarder.onVideoAdLoaded();
    }

    @Override
    public void onADShow() {
        LogUtils.i("GdtVideoAd", "-onADShow-");
    }

    @Override
    public void onADExpose() {
        //广告的曝光统计
        LogUtils.i("GdtVideoAd", "-onADExpose-");
        // The exposure callback, not onADShow, is what the caller receives as onVideoAdShow.
        forwarder.onVideoAdShow();
    }

    @Override
    public void onReward() {
        // 作为激励视频回调用户已经获得奖励
        LogUtils.i("GdtVideoAd", "-onReward-");
    }

    @Override
    public void onADClick() {
        //记录广告点击
        LogUtils.i("GdtVideoAd", "-onADClick-");
        forwarder.onVideoAdClicked();
    }

    /**
     * 激励视频播放完毕的回调
     *
     * 播放激励视频正常完成，不包括中途跳过。
     */
    @Override
    public void onVideoComplete() {
        LogUtils.i("GdtVideoAd", "-onVideoComplete-");
        forwarder.onVideoAdComplete();
    }

    @Override
    public void onADClose() {
        LogUtils.i("GdtVideoAd", "-onADClose-");
        forwarder.onVideoAdClosed();
        // After the close is forwarded, the same RewardVideoAD is reloaded on the main thread for
        // the next show.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (rewardVideoAd != null) {
                    rewardVideoAd.loadAD();
                }
            }
        });
    }


    /**
     * 广告出错时的回调
     *
     * @param adError 广告错误
     */
    @Override
    public void onError(AdError adError) {
        // A null AdError is still reported as a failure, with the text "no ad filling".
        forwarder.onVideoAdFailed(adError != null ? adError.getErrorMsg() : "no ad filling");
        LogUtils.i("GdtVideoAd", "-onError-" + (adError != null ? adError.getErrorMsg() : "no ad filling"));
    }
}
