/*
 * Coordinates loading and showing banner ads per block ID through one shared instance. load reads
 * configuration from the config processor, refreshing it from the server first when needed, and
 * turns each block's Prior and Normal platform lists into platform state before asking the
 * platform processor to load. chooseAndShow checks the show limit and then readiness before it
 * hands the container and activity to the platform processor. Caller listeners are wrapped in
 * proxies that log each callback and accept a null listener, and on display the proxy records the
 * impression so later limit checks count it.
 */
package com.valretix.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixBannerAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.banner.config.BannerConfigProcessor;
import com.valretix.banner.platform.BannerListenerReceiver;
import com.valretix.banner.platform.BannerPlatformContainer;
import com.valretix.banner.platform.BannerPlatformProcessor;
import com.valretix.banner.strategy.StrategyType;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.helper.ShowLimitHelper;

import java.util.Set;

public class BannerStrategy {
    private static final String TAG = "ValretixAds_BannerStrategy";
    /**
     * Volatile so that the double-checked locking in getInstance does not hand a partly built
     * instance to another thread.
     */
    private static volatile BannerStrategy INSTANCE;

    private BannerPlatformProcessor mPlatformProcessor;
    private BannerConfigProcessor mConfigProcessor;

    private BannerStrategy(BannerPlatformProcessor platformProcessor, BannerConfigProcessor configProcessor) {
        LogUtil.i("ValretixAds_PRODUCT_INFO", "version:4.4.6 product:ValretixBannerAd");
        LogUtil.i(TAG, "----------ValretixBannerAd INIT----------");
        LogUtil.d(TAG, "Platform list : " + platformProcessor.getSDKList());
        mConfigProcessor = configProcessor;
        mPlatformProcessor = platformProcessor;
        // Event 15 is reported once, when the single instance is built.
        reportEvent("15");
    }

    /**
     * Builds the only instance lazily, with new processors; the second null check inside the lock
     * stops two threads that both saw null from each creating one.
     */
    public static BannerStrategy getInstance() {
        if (INSTANCE == null) {
            synchronized (BannerStrategy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BannerStrategy(new BannerPlatformProcessor(new BannerPlatformContainer(),
                            new BannerListenerReceiver()), new BannerConfigProcessor());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 把配置参数转化为Banner需要的结构
     *
     * @param blockId  客户端请求的广告位ID
     * @param forceParse 是否强制重新解析该广告位的平台配置
     */
    private void parsePlatformConfig(String blockId, boolean forceParse) {
        // With forceParse true the block is parsed again even if already parsed; with false an
        // already parsed block is left as it is.
        if (!forceParse && mPlatformProcessor.isParse(blockId)) {
            return;
        }
        Set<BannerPlatformBean> priorConfigs = mConfigProcessor.getConfigs(blockId, StrategyType.Prior);
        Set<BannerPlatformBean> normalConfigs = mConfigProcessor.getConfigs(blockId, StrategyType.Normal);
        // Both tiers are parsed with the same forceParse flag, so a forced re-parse never refreshes
        // only one of them.
        mPlatformProcessor.parseBlockConfig(blockId, StrategyType.Prior, priorConfigs, forceParse);
        mPlatformProcessor.parseBlockConfig(blockId, StrategyType.Normal, normalConfigs, forceParse);
    }

    private void reportEvent(String eventType) {
        reportEvent(eventType, null);
    }

    /**
     * The block ID is added to the report only when it is non-empty, so the one-argument form
     * sends the event type alone.
     */
    private void reportEvent(String eventType, String blockId) {
        ReportHelper.Builder builder = new ReportHelper.Builder().setEventType(eventType);
        if (!TextUtils.isEmpty(blockId)) {
            builder.setBlockId(blockId);
        }
        ReportHelper.getInstance().reportBanner(builder);
    }

    /**
     * 选择合适的平台并且展示广告
     */
    public void chooseAndShow(@NonNull String blockId, @NonNull ViewGroup container, @NonNull Activity activity, @Nullable ValretixBannerAd.AdInteractionListener interactionListener) {
        // Every later callback in this method goes through the proxy, including both error paths
        // below, so each one is logged and a null caller listener is harmless.
        interactionListener = new InteractionListenerProxy(interactionListener);
       // The limit is checked before readiness, so a block over its limit gets error 5003 even
       // when an ad is loaded, and that loaded resource is released rather than kept.
       if(mConfigProcessor.isOverLimit(blockId)) {
            LogUtil.w(TAG, "It's over showLimit [blockId = " + blockId + "]");
            interactionListener.onAdError(blockId, 5003, "The impressions is out of limits.");
            mPlatformProcessor.releaseAdResource(blockId);
            return;
        }
        // Readiness comes from the platform processor alone; when nothing is ready the caller gets
        // error 1001 and no show event is reported.
        if (isLoadSuccessful(blockId)) {
            // Event 1700 is reported just before the show is delegated, and only for a block that
            // passed both checks.
            reportEvent("1700",blockId);
            mPlatformProcessor.chooseAndShow(blockId, container, activity, interactionListener);
        } else {
            LogUtil.w(TAG, blockId + " no ready");
            interactionListener.onAdError(blockId, 1001, "No AD ready.");
        }
    }

    /**
     * 判断某广告位是否加载成功
     */
    public boolean isLoadSuccessful(String blockId) {
        return mPlatformProcessor.isReady(blockId);
    }

    /**
     * 若需要刷新配置，则先请求配置数据再加载；否则直接加载广告
     *
     * @param blockId      客户端请求的广告位Id
     */
    public void load(@NonNull final String blockId, @NonNull final Activity activity, @Nullable ValretixBannerAd.AdLoadListener adLoadListener) {

        // One proxy serves both branches below, so every result is logged and a null listener is
        // tolerated.
        final ValretixBannerAd.AdLoadListener proxyListener = new LoadListenerProxy(adLoadListener);

        // When a refresh is needed, parsing and loading wait for the asynchronous refresh
        // callback; otherwise both run at once on the calling thread.
        if (mConfigProcessor.needRefreshConfig()) {
            mConfigProcessor.refreshBannerConfig(mPlatformProcessor.getSDKList(), new BannerConfigProcessor.RefreshCallback() {
                @Override
                public void onComplete() {
                    // Forced, because the refreshed configuration may differ from what was parsed
                    // for this block before.
                    parsePlatformConfig(blockId, true);
                    mPlatformProcessor.loadAd(blockId, activity, proxyListener);
                }

                @Override
                public void onError(int code, String msg) {
                    LogUtil.i(TAG, "refresh config Failed, errorCode=" + code + ",msg=" + msg);
                    // A failed refresh ends this load: the server's code and message go only to
                    // the log, and the caller always sees 500101 with a fixed message.
                    proxyListener.onAdLoadFailed(blockId, 500101, "Data error from server.");
                }
            });
        } else {
            // Without a refresh, a block parsed earlier keeps its platform state, and only a new
            // block is parsed.
            parsePlatformConfig(blockId, false);
            mPlatformProcessor.loadAd(blockId, activity, proxyListener);
        }
    }


    public void release() {

    }

    private class InteractionListenerProxy implements ValretixBannerAd.AdInteractionListener {

        private ValretixBannerAd.AdInteractionListener listener;

        InteractionListenerProxy(@Nullable ValretixBannerAd.AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void onAdDisplay(String ourBlockId) {
            // The show count is updated before the null check, so impressions are counted even
            // when the caller passed no listener.
            ShowLimitHelper.updateShowLimit(ourBlockId);
            LogUtil.i(TAG, "onAdDisplay [ourBlockId=" + ourBlockId + "]");
            if (listener != null) {
                listener.onAdDisplay(ourBlockId);
            }
        }

        @Override
        public void onAdError(String ourBlockId, int errorCode, String msg) {
            LogUtil.i(TAG, "onAdLoadFailed [ourBlockId=" + ourBlockId + ",errorCode=" + errorCode + ",msg=" + msg + "]");
            if (listener != null) {
                listener.onAdError(ourBlockId, errorCode, msg);
            }
        }

        @Override
        public void onAdClicked(String ourBlockId) {
            LogUtil.i(TAG, "onAdClicked [ourBlockId=" + ourBlockId + "]");
            if (listener != null) {
                listener.onAdClicked(ourBlockId);
            }
        }

        @Override
        public void onAdClose(String ourBlockId) {
            LogUtil.i(TAG, "onAdClose [ourBlockId=" + ourBlockId + "]");
            if(listener!=null){
                listener.onAdClose(ourBlockId);
            }
        }
    }

    /**
     * Logs each load result and forwards it only to a non-null caller listener.
     */
    private class LoadListenerProxy implements ValretixBannerAd.AdLoadListener {

        private ValretixBannerAd.AdLoadListener listener;

        LoadListenerProxy(ValretixBannerAd.AdLoadListener loadListener) {
            listener = loadListener;
        }

        @Override
        public void onAdLoadFailed(String ourBlockId, int errorCode, String msg) {
            LogUtil.i(TAG, "onAdLoadFailed [ourBlockId=" + ourBlockId + ",errorCode=" + errorCode + ",msg=" + msg + "]");
            if (listener != null) {
                listener.onAdLoadFailed(ourBlockId, errorCode, msg);
            }
        }

        @Override
        public void onAdLoaded(String ourBlockId) {
            LogUtil.i(TAG, "onAdLoaded [ourBlockId=" + ourBlockId + "]");
            if (null != listener) {
                listener.onAdLoaded(ourBlockId);
            }
        }
    }
}
