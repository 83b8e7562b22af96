/*
 * Turns the banner part of the shared ad configuration into sets of BannerPlatformBean for one of
 * our block ids, and decides when that configuration must be fetched again. Each public method
 * first goes through getConfigContainer, which lazily takes the banner processor from
 * AdConfigManager and keeps it once found. getConfigs picks the Prior or Normal reader. Both
 * readers join the block's per-platform entries with the app key and secret of the named third
 * party and with the global interval. refreshBannerConfig checks connectivity before asking
 * AdConfigManager to sync, and passes the outcome on through RefreshCallback.
 */
package com.valretix.banner.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyAppInfo;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;
import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.banner.strategy.StrategyType;
import com.valretix.common.utils.ContextUtil;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.RequestCallback;
import com.valretix.core.config.AdConfigManager;
import com.valretix.core.config.ConfigProcessor;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Manage the configuration of the banner ad
 */

public class BannerConfigProcessor {

    private static final String TAG = "ValretixAds_BannerConfigProcessor";
    /**
     * Cached banner config container. It stays null until a lookup succeeds, so a failed lookup is
     * tried again on the next call.
     */
    private BannerConfigContainer mConfigContainer;

    private BannerConfigContainer getConfigContainer() {
        if (mConfigContainer == null) {
            try {
                // The cast sits inside the try, so a processor of another type ends as a caught
                // ClassCastException and a null result, not an exception in the caller.
                mConfigContainer = (BannerConfigContainer) AdConfigManager.getInstance().getConfigProcessor(AdConfigManager.BANNER, null);
            } catch (Exception e) {
                mConfigContainer = null;
                e.printStackTrace();
            }
        }
        return mConfigContainer;
    }

    // 获取普通的Banner三方SDK配置
    private Set<BannerPlatformBean> getNormalConfig(String ourBlockId, ConfigProcessor configProcessor) {
        // These three lookups are shared by every entry of the block. A block id missing from
        // blockInfoMap yields an empty set.
        Map<String, ThirdPartyAppInfo> appInfoMap = configProcessor.getThirdPartyAppInfo();
        Map<String, ThirdPartyBlockInfo> blockInfoMap = configProcessor.getThirdPartyBlockInfos();
        GlobalConfig globalConfig = configProcessor.getGlobalConfig();

        Set<BannerPlatformBean> result = new HashSet<>();
        ThirdPartyBlockInfo blockInfo = blockInfoMap.get(ourBlockId);
        if (blockInfo != null) {
            List<ThirdPartyBlockInfo.BlockConfig> blockConfigs = blockInfo.getConfigs();
            if (blockConfigs == null) {
                LogUtil.d(TAG, "getNormalConfig():blockConfigs is null");
                return result;
            }
            LogUtil.d(TAG, "getNormalConfig() --> config is empty : " + blockConfigs.isEmpty());
            for (ThirdPartyBlockInfo.BlockConfig blockConfig : blockConfigs) {
                String thirdName = blockConfig.getThirdPartyName();
                // An entry naming a third party with no app info is skipped without a report,
                // since it has no key or secret to set.
                ThirdPartyAppInfo appInfo = appInfoMap.get(thirdName);
                if (appInfo == null) {
                    continue;
                }
                String thirdSecret = appInfo.getThirdPartyAppsecret();
                String thirdKey = appInfo.getThirdPartyAppkey();
                String thirdBlockId = blockConfig.getThirdBlockId();
                double rate = blockConfig.getRate();
                int showLimit = blockConfig.getShowNumber();
                // The interval comes from the global config, so every bean of the block carries
                // the same value.
                int interval = globalConfig.getInterval();

                // 如果三方配置的rate(0, 1]不合法那么丢弃
                if (rate <= 0 || rate > 1) {
                    // A rate outside (0, 1] drops the entry and reports event 1705 for this block.
                    // For example, 0 or 1.5 are dropped, while 0.3 and 1 are kept as the bean's
                    // probability.
                    LogUtil.w(TAG, "Config isn't pass rate judge : [rate=" + rate
                            + ", name=" + thirdName + "]");
                    reportEvent("1705", ourBlockId);
                    continue;
                }

                BannerPlatformBean bean = new BannerPlatformBean()
                        .setType(StrategyType.Normal)
                        .setThirdName(thirdName)
                        .setThirdAppKey(thirdKey)
                        .setThirdAppSecret(thirdSecret)
                        .setThirdBlockId(thirdBlockId)
                        .setShowLimit(showLimit)
                        .setInterval(interval);
                bean.setProbability(rate);
                result.add(bean);
            }
        }
        return result;
    }

    // 获取优先级的Banner三方SDK配置
    private Set<BannerPlatformBean> getPriorConfig(String ourBlockId, ConfigProcessor configProcessor) {
        Map<String, ThirdPartyAppInfo> appInfoMap = configProcessor.getThirdPartyAppInfo();
        Map<String, ThirdPartyBlockInfo> blockInfoMap = configProcessor.getThirdPartyBlockInfos();
        GlobalConfig globalConfig = configProcessor.getGlobalConfig();

        Set<BannerPlatformBean> result = new HashSet<>();
        ThirdPartyBlockInfo blockInfo = blockInfoMap.get(ourBlockId);
        if (blockInfo != null) {
            List<ThirdPartyBlockInfo.PriorBlockConfig> blockConfigs = blockInfo.getPrioritConfig();
            if (blockConfigs == null) {
                LogUtil.d(TAG, "getPriorConfig():blockConfigs is null");
                return result;
            }
            LogUtil.d(TAG, "getPriorConfig() --> config is empty : " + blockConfigs.isEmpty());
            for (ThirdPartyBlockInfo.PriorBlockConfig blockConfig : blockConfigs) {
                String thirdName = blockConfig.getThirdPartyName();
                ThirdPartyAppInfo appInfo = appInfoMap.get(thirdName);
                if (appInfo == null) {
                    continue;
                }
                String thirdKey = appInfo.getThirdPartyAppkey();
                String thirdSecret = appInfo.getThirdPartyAppsecret();
                String thirdBlockId = blockConfig.getThirdPartyBlockId();
                int showLimit = blockConfig.getShowNumber();
                int priority = blockConfig.getIndex();
                int interval = globalConfig.getInterval();

                // Unlike the normal path, no rate check is made here. The entry's index becomes
                // the bean's priority instead of a probability.
                BannerPlatformBean bean = new BannerPlatformBean()
                        .setType(StrategyType.Prior)
                        .setThirdName(thirdName)
                        .setThirdAppKey(thirdKey)
                        .setThirdAppSecret(thirdSecret)
                        .setThirdBlockId(thirdBlockId)
                        .setShowLimit(showLimit)
                        .setInterval(interval);
                bean.setPriority(priority);
                result.add(bean);
            }
        }
        return result;
    }

    // 检查网络状况
    private boolean isNetworkNormal() {
        // Without an application context, connectivity can't be checked, so the method answers
        // false and sends no report.
        if (ClientProperties.sApplicationContext == null) {
            LogUtil.e(TAG, "ClientProperties.sApplicationContext is null!!");
            return false;
        }
        boolean networkConnected = ContextUtil.isNetworkConnected(ClientProperties.sApplicationContext);
        if (!networkConnected) {
            LogUtil.w(TAG, "Network connection failed");
            // Event 1703 is sent with an empty block id, which reportEvent leaves off the report.
            reportEvent("1703", "");
        }
        return networkConnected;
    }

    private void reportEvent(String eventType, @Nullable String ourBlockId) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventType);
        // A null or empty id is left off, so the builder then carries only the event type.
        if (!TextUtils.isEmpty(ourBlockId)) {
            builder.setBlockId(ourBlockId);
        }
        ReportHelper.getInstance().reportBanner(builder);
    }

    /**
     * Never returns null. A missing container, or a type other than Prior or Normal, gives a new
     * empty set.
     */
    public Set<BannerPlatformBean> getConfigs(String ourBlockId, StrategyType type) {
        BannerConfigContainer processor = getConfigContainer();
        if (processor == null) {
            LogUtil.e(TAG, "The config processor is null");
            return new HashSet<>();
        }

        switch (type) {
            case Prior:
                return getPriorConfig(ourBlockId, processor);
            case Normal:
                return getNormalConfig(ourBlockId, processor);
            default:
                return new HashSet<>();
        }
    }

    /**
     * Without a container nothing is known of the limit, so the block is not over it.
     */
    public boolean isOverLimit(String ourBlockId) {
        BannerConfigContainer container = getConfigContainer();
        // True only when a container exists and its impressionLimitNew returns false for this
        // block.
        return container != null && !container.impressionLimitNew(ourBlockId);
    }

    /**
     * Asks for a refresh unless both the container and its global config exist and the config
     * hasn't timed out. A missing container or config therefore always counts as stale.
     */
    public boolean needRefreshConfig() {
        BannerConfigContainer configProcessor = getConfigContainer();
        if (configProcessor != null) {
            GlobalConfig globalConfig = configProcessor.getGlobalConfig();
            if (globalConfig != null && !globalConfig.isTimeout()) {
                return false;
            }
        }
        return true;
    }

    public void refreshBannerConfig(String sdkList, @NonNull final RefreshCallback callback) {
        // With no network, the callback fails at once with code 0 and no sync is started.
        if (!isNetworkNormal()) {
            callback.onError(0, "Network unavailable");
            return;
        }
        // The sync's result arguments are dropped. Callers learn only that the sync finished, and
        // read the new values through getConfigs.
        AdConfigManager.getInstance().syncAggregationConfig(AdConfigManager.BANNER, sdkList, new RequestCallback() {
            @Override
            public void onComplete(Object... result) {
                callback.onComplete();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "Failed to load banner AD configuration. [errorCode=" + code + ", errorMsg=" + msg + "]");
                callback.onError(code, msg);
            }
        });
    }

    /**
     * Receives the outcome of refreshBannerConfig. onError gets code 0 when the network check
     * fails, or the sync's own code and message otherwise.
     */
    public interface RefreshCallback{

        void onComplete();

        void onError(int code, String msg);
    }

}
