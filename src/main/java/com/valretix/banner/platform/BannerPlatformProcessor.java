/*
 * Coordinates banner ads per block id. parseBlockConfig feeds a block's platform configs to the
 * shared choosing strategy of their type and to the platform container. loadAd binds and loads
 * every unbound platform of the block. chooseAndShow picks one ready platform, trying the Prior
 * strategy first and then the Normal one, and shows it. Because the instance subscribes to
 * PlatformStatusListener when it is built, status callbacks report, count shows or unbind
 * platforms in the container, and unbinding is what lets a later loadAd load those platforms
 * again. Load and show listeners are registered with the BannerListenerReceiver before any
 * platform call starts.
 */
package com.valretix.banner.platform;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.valretix.ValretixBannerAd;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.banner.strategy.BannerChooseStrategy;
import com.valretix.banner.strategy.StrategyType;
import com.valretix.common.utils.ContextUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.factory.BannerFactory;
import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.platform.core.PlatformStatusListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BannerPlatformProcessor implements PlatformStatusListener.IReceiver {
    private static final String TAG = "ValretixAds_BannerPlatformProcessor";
    private BannerPlatformContainer mPlatformContainer;
    /**
     * One strategy per type, shared by all blocks; each parseBlockConfig merges its block's
     * configs into it rather than replacing it.
     */
    private Map<StrategyType, BannerChooseStrategy.Strategy> mStrategies = new HashMap<>();
    private BannerListenerReceiver mListenerReceiver;
    /**
     * Block ids that parseBlockConfig has already handled, so a non-append call for the same block
     * is ignored.
     */
    private Set<String> mOurBlockIdInit = new HashSet<>();

    public BannerPlatformProcessor(BannerPlatformContainer platformContainer, BannerListenerReceiver listenerReceiver) {
        this.mPlatformContainer = platformContainer;
        this.mListenerReceiver = listenerReceiver;
        // From here on receiveLoadStatus and receiveShowStatus can be called for any platform in
        // the container.
        PlatformStatusListener.get().subscribe(this);
    }

    /**
     * Returns true only when a context exists and reports no connection. A null context is logged
     * but counts as a working network, so loading goes on.
     */
    private boolean isNetworkWrong() {
        if (null == ClientProperties.sApplicationContext) {
            LogUtil.e(TAG, "ClientProperties.sApplicationContext is null!!");
            return false;
        } else {
            if (!ContextUtil.isNetworkConnected(ClientProperties.sApplicationContext)) {
                LogUtil.w(TAG, "Network connection failed");
                ReportHelper.Builder builder = new ReportHelper.Builder()
                        .setEventType("1703");
                ReportHelper.getInstance().reportBanner(builder);
                return true;
            }
            return false;
        }
    }

    /**
     * 此方法负责展示广告
     */
    public void chooseAndShow(@NonNull String ourBlockId, @NonNull ViewGroup container,
                              @NonNull Activity currentActivity,
                              @NonNull ValretixBannerAd.AdInteractionListener listener) {
        // Only platforms the container considers ready can be chosen. An empty set is reported and
        // ends in error 1001 without touching the strategies.
        Set<BaseBannerPlatform> readyPlatforms = mPlatformContainer.getReadyPlatforms(ourBlockId);
        if (readyPlatforms.isEmpty()) {
            LogUtil.w(TAG, "You can't call show() because no platform is ready, "
                    + "[blockId = " + ourBlockId + "]");
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setBlockId(ourBlockId)
                    .setEventType("1702");
            ReportHelper.getInstance().reportBanner(builder);
            listener.onAdError(ourBlockId, 1001, "No AD ready.");
            return;
        }
        BaseBannerPlatform chosenOne = null;
        // Normal is consulted only when no Prior strategy exists or it returns null, for example
        // when no ready platform has a priority entry.
        BannerChooseStrategy.Strategy prior = mStrategies.get(StrategyType.Prior);
        if (prior != null) {
            chosenOne = prior.choose(readyPlatforms);
        }
        if (chosenOne == null) {
            BannerChooseStrategy.Strategy normal = mStrategies.get(StrategyType.Normal);
            if (normal != null) {
                chosenOne = normal.choose(readyPlatforms);
            }
        }
        if (chosenOne == null) {
            listener.onAdError(ourBlockId, 1001, "No AD ready.");
            LogUtil.w(TAG, "No ad can be chosen");
            return;
        }

        LogUtil.i(TAG, "choose platform : " + chosenOne.getClass().getSimpleName());
        // The show listener is registered under the chosen platform's id before show() runs, so it
        // is already in place when that platform reports back.
        mListenerReceiver.registerShowReceiver(chosenOne.getId(), ourBlockId, listener);
        chosenOne.show(container, currentActivity);
    }

    public String getSDKList() {
        return BannerFactory.get().getAdsList();
    }

    /**
     * True once parseBlockConfig has run for the block, even if its config set was empty.
     */
    public boolean isParse(String ourBlockId) {
        return mOurBlockIdInit.contains(ourBlockId);
    }

    public boolean isReady(String ourBlockId) {
        Set<BaseBannerPlatform> readyPlatforms = mPlatformContainer.getReadyPlatforms(ourBlockId);
        return !readyPlatforms.isEmpty();
    }

    /**
     * 加载广告
     */
    public void loadAd(String ourBlockId, Activity activity, @NonNull ValretixBannerAd.AdLoadListener callback) {
        // The checks run in a fixed order: unknown block (4001), then network (3002), then no free
        // platform (1001). Only the first failing check reaches the callback.
        if (!mPlatformContainer.containBlock(ourBlockId)) {
            callback.onAdLoadFailed(ourBlockId, 4001,
                    "Unknown blockId[" + ourBlockId + "]");
            return;
        }
        if (isNetworkWrong()) {
            callback.onAdLoadFailed(ourBlockId, 3002,
                    "Network disconnect");
            return;
        }
        // Platforms still bound from an earlier load are left out, so a second loadAd does not
        // load them again until a status callback unbinds them.
        Set<BaseBannerPlatform> platforms = mPlatformContainer.getNoBindPlatforms(ourBlockId);
        if (platforms.isEmpty()) {
            LogUtil.w(TAG, "All of the platforms resource have been "
                    + "locked or the block [" + ourBlockId + "] configure nothing.");
            callback.onAdLoadFailed(ourBlockId, 1001, "No AD ready.");
            return;
        }
        // The receiver is told how many platforms were started, which is the number of load
        // results this call can expect.
        mListenerReceiver.registerLoadReceiver(ourBlockId, callback, platforms.size());
        for (BaseBannerPlatform platform : platforms) {
            LogUtil.i(TAG, "load " + platform.getClass().getSimpleName());
            // Each platform is bound before load() so that it counts as busy even if its status
            // arrives during the call.
            mPlatformContainer.bind(ourBlockId, platform.getId());
            platform.load(activity);
        }
    }

    public void parseBlockConfig(String ourBlockId, StrategyType strategyType,
                                 Set<BannerPlatformBean> finalConfigs, boolean isAppend) {
        // With isAppend true, a parsed block can take further configs, which are merged into the
        // strategy and container.
        if (!isAppend && isParse(ourBlockId)) {
            return;
        }

        LogUtil.i(TAG, "Create platforms [type = " + strategyType + "]");
        // A strategy is created the first time its type appears. Any type besides Prior and Normal
        // gets the factory's EmptyStrategy.
        if (mStrategies.get(strategyType) == null) {
            mStrategies.put(strategyType, BannerChooseStrategy.Factory.createStrategy(strategyType));
        }
        // Every config is passed in; each strategy skips configs whose type is not its own.
        mStrategies.get(strategyType).refreshConfig(finalConfigs);
        mPlatformContainer.createPlatforms(ourBlockId, finalConfigs);
        mOurBlockIdInit.add(ourBlockId);
    }

    @Override
    public void receiveLoadStatus(PlatformStatusListener.StatusBean status) {
        String platformId = status.getPlatformId();
        String ourBlockId = status.getOurBlockId();
        BaseBannerPlatform platform = mPlatformContainer.getPlatform(platformId);
        // For code 12 the status message is passed to the report and the platform is unbound so
        // that a later loadAd can load it again.
        switch (status.getLifeCode()) {
            case 10:
                CheckPlugin.get().reportCache(platform, "加载");
                break;
            case 11:
                CheckPlugin.get().reportCache(platform, "就绪");
                break;
            case 12:
                CheckPlugin.get().reportCache(platform, "失败", status.getMsg());
                LogUtil.d(TAG, "unbind " + ourBlockId + " " + platformId);
                mPlatformContainer.unbind(platformId);
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveShowStatus(PlatformStatusListener.StatusBean status) {
        // Code 13 increments the platform's show count in the container; codes 14 and 16 unbind
        // it. Other codes are ignored.
        switch (status.getLifeCode()) {
            case 13:
                mPlatformContainer.increaseShowCount(status.getPlatformId());
                break;
            case 14:
            case 16:
                LogUtil.d(TAG, "unbind " + status.getOurBlockId() + " " + status.getPlatformId());
                mPlatformContainer.unbind(status.getPlatformId());
                break;
            default:
                break;
        }
    }

    /**
     * 释放广告占用的流量渠道各自的资源
     */
    public void releaseAdResource(String ourBlockId) {
        // Calls unbind() on each platform object of the block directly, rather than through the
        // container's unbind.
        Set<BaseBannerPlatform> platforms = mPlatformContainer.getPlatforms(ourBlockId);
        for (BaseBannerPlatform platform : platforms) {
            platform.unbind();
        }
    }
}
