/*
 * Routes platform lifecycle events from PlatformStatusListener to the media's banner listeners.
 * Load events are looked up by our block id and show events by platform id. The matching register
 * method must run before the events it should catch arrive, because events with no receiver are
 * only logged. Each LoadReceiver merges the results of several platforms into one success callback
 * or, once every platform has failed, one failure callback. Each ShowReceiver forwards display,
 * show failure, click and close to its listener, tagged with the block id it was registered with.
 */
package com.valretix.banner.platform;

import com.valretix.ValretixBannerAd;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.core.PlatformStatusListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner动态监听器解藕实现
 */

public class BannerListenerReceiver implements PlatformStatusListener.IReceiver {
    private static final String TAG = "ValretixAds_BannerListenerReceiver";

    /**
     * Holds one receiver per key. Registering again for the same block or platform id replaces the
     * previous receiver along with its counters.
     */
    private Map<String, LoadReceiver> mOurBlockIdToReceiver = new HashMap<>();
    private Map<String, ShowReceiver> mPlatformIdToReceiver = new HashMap<>();

    private String mShowingOurBlockId = "";

    public BannerListenerReceiver() {
        // 订阅事件通知
        PlatformStatusListener.get().subscribe(this);
    }

    @Override
    public void receiveLoadStatus(PlatformStatusListener.StatusBean bean) {
        LoadReceiver loadReceiver = mOurBlockIdToReceiver.get(bean.getOurBlockId());
        if (loadReceiver == null) {
            LogUtil.d(TAG, bean.getOurBlockId() + " no set loadReceiver");
        }
        // Life codes other than 11 and 12 are ignored here. Show codes are handled in
        // receiveShowStatus.
        switch (bean.getLifeCode()) {
            // load succeeded
            case 11: {
                if (loadReceiver != null) {
                    loadReceiver.dispatchLoaded();
                }
            }
            break;
            // load failed
            case 12: {
                if (loadReceiver != null) {
                    loadReceiver.onPlatformLoadFailed();
                }
            }
            break;
        }
    }

    @Override
    public void receiveShowStatus(PlatformStatusListener.StatusBean bean) {
        // Keyed by platform id, so each of a block's several platforms needs its own registration.
        ShowReceiver showReceiver = mPlatformIdToReceiver.get(bean.getPlatformId());
        if (showReceiver == null) {
            LogUtil.d(TAG, bean.getOurBlockId() + " no set showReceiver");
        }
        switch (bean.getLifeCode()) {
            // shown
            case 13: {
                if (showReceiver != null) {
                    showReceiver.dispatchDisplay();
                }
            }
            break;
            // show failed
            case 14: {
                if (showReceiver != null) {
                    showReceiver.dispatchShowFailed(bean.getMsg());
                }
            }
            break;
            // clicked
            case 15: {
                if (showReceiver != null) {
                    showReceiver.dispatchClick();
                }
            }
            break;
            // closed
            case 16: {
                if (showReceiver != null) {
                    showReceiver.dispatchClose();
                }
            }
            break;
        }
    }

    // 注册加载监听
    public void registerLoadReceiver(String ourBlockId, ValretixBannerAd.AdLoadListener listener, int platformCount) {
        // platformCount sets how many failures end the load. A new receiver starts with fresh
        // loaded, failed and count state.
        LoadReceiver receiver = new LoadReceiver(ourBlockId, listener, platformCount);
        mOurBlockIdToReceiver.put(ourBlockId, receiver);
    }

    // 注册显示监听
    public void registerShowReceiver(String platformId, String ourBlockId, ValretixBannerAd.AdInteractionListener listener) {
        ShowReceiver receiver = new ShowReceiver(ourBlockId, listener);
        mPlatformIdToReceiver.put(platformId, receiver);
    }

    private class LoadReceiver {
        private String ourBlockId;
        private ValretixBannerAd.AdLoadListener listener;
        private boolean loaded = false;
        private boolean failed = false;
        private int failCount = 0;
        private int platformCount = 0;

        LoadReceiver(String ourBlockId, ValretixBannerAd.AdLoadListener listener, int platformCount) {
            this.ourBlockId = ourBlockId;
            this.listener = listener;
            this.platformCount = platformCount;
        }

        /**
         * The loaded flag swallows a repeated success. The failed flag isn't checked, so a success
         * after a reported failure still reaches onAdLoaded.
         */
        void dispatchLoaded() {
            if (loaded) {
                return;
            }

            loaded = true;
            LogUtil.i(TAG, "[blockId = " + ourBlockId + "] load successful!");
            if (listener != null) {
                listener.onAdLoaded(ourBlockId);
            }
        }

        /**
         * Example: with platformCount 3, the first two failures are only counted. The third sets
         * failed and calls onAdLoadFailed with 1001, and later failures, or any after a success,
         * are ignored. With platformCount 0, the first failure already reports.
         */
        void onPlatformLoadFailed() {
            if (loaded) {
                return;
            }
            if (failed) {
                return;
            }
            failCount++;
            if (failCount >= platformCount) {
                failed = true;
                // 当所有平台都加载失败时才告知媒体
                LogUtil.w(TAG, "All of platforms load failed [blockId = " + ourBlockId + "]");
                if (listener != null) {
                    listener.onAdLoadFailed(ourBlockId, 1001, "No AD ready.");
                }
            }
        }
    }

    private class ShowReceiver {
        private ValretixBannerAd.AdInteractionListener listener;
        private String ourBlockId;

        ShowReceiver(String ourBlockId, ValretixBannerAd.AdInteractionListener listener) {
            this.ourBlockId = ourBlockId;
            this.listener = listener;
        }

        void dispatchClick() {
            if (listener != null) {
                listener.onAdClicked(ourBlockId);
            }
        }

        /**
         * The platform's message is appended to the error text passed on with code 1002.
         */
        void dispatchShowFailed(String msg) {
            LogUtil.w(TAG, "[blockId = " + ourBlockId + "] show failed! error : " + msg);
            if (listener != null) {

                listener.onAdError(ourBlockId, 1002, "Ad show failed.because " + msg);
            }
        }

        void dispatchDisplay() {
            LogUtil.i(TAG, "[blockId = " + ourBlockId + "] show successful!");
            if (listener != null) {
                listener.onAdDisplay(ourBlockId);
            }
        }

        void dispatchClose() {
            if (listener != null) {
                listener.onAdClose(ourBlockId);
            }
        }
    }

}
