/*
 * Stores the parsed banner configuration for the app: global switches, per-block info, platform
 * key info and per-platform block settings. Each lookup map is keyed by a block ID or a platform
 * name. The list setters fill their map only from the first non-empty list and ignore later calls.
 * setGlobalConfig instead normalises its values, saves them to preferences and replaces the stored
 * object on every call. impressionLimitNew combines the stored block info with the impression
 * count from ShowLimitHelper to decide whether a block may still be shown.
 */
package com.valretix.banner.config;

import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.parser.ShowLimit;
import com.valretix.adutil.parser.ThirdPartyAppInfo;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PrefUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.config.ConfigProcessor;
import com.valretix.core.helper.ShowLimitHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerConfigContainer extends ConfigProcessor {

    private static final String TAG = "ValretixAds_BannerConfigContainer";

    /**
     * 应用维度的开关global
     */
    private GlobalConfig globalConfig;
    /**
     * 广告代码位
     */
    private Map<String, AppBlockInfo> appBlockInfoMap;
    /**
     * 平台key信息
     */
    private Map<String, ThirdPartyAppInfo> thirdPartyAppInfoMap;
    /**
     * 每个平台广告相关配置信息
     */
    private Map<String, ThirdPartyBlockInfo> thirdPartyBlockInfoMap;

    private AdData adData;

    private ServerInfo mServerInfo;

    @Override
    public AdData getAdData() {
        return adData;
    }

    @Override
    public Map<String, AppBlockInfo> getAppBlockInfo() {
        return appBlockInfoMap;
    }

    @Override
    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    @Override
    public ServerInfo getServerInfo() {
        return mServerInfo;
    }

    @Override
    public Map<String, ThirdPartyAppInfo> getThirdPartyAppInfo() {
        return thirdPartyAppInfoMap;
    }

    @Override
    public Map<String, ThirdPartyBlockInfo> getThirdPartyBlockInfos() {
        return thirdPartyBlockInfoMap;
    }

    /**
     * Returns true only when the block may still show, that is, when its configured limit is "0"
     * or its impression count is below the limit. An empty blockId, no recorded ShowLimit, a
     * missing or empty block map, or no entry for the block all return false. Example: with a
     * limit of "5", 4 impressions return true, while 5 impressions return false and report event
     * 1704.
     */
    public boolean impressionLimitNew(String blockId) {
        if (TextUtils.isEmpty(blockId)) {
            LogUtil.e(TAG, "blockId is null");
            return false;
        }
        ShowLimit showLimit = ShowLimitHelper.getShowLimit(blockId);
        LogUtil.d(TAG, "showLimit-->" + showLimit);
        if (showLimit == null) {
            return false;
        }
        if (appBlockInfoMap == null) {
            return false;
        } else if (appBlockInfoMap.isEmpty()) {
            return false;
        }
        AppBlockInfo appBlockInfo = appBlockInfoMap.get(blockId);
        if (appBlockInfo != null) {
            try {

                LogUtil.i(TAG, "impression: " + showLimit.getImpression() + " showLimit：" + appBlockInfo.getShowLimit());
                // "0" is compared as text before any parsing, so it allows shows whatever the
                // impression count.
                if ("0".equals(appBlockInfo.getShowLimit())) {
                    return true;
                }
                // A limit that is not a number throws NumberFormatException, which is caught
                // below, so the method falls through to false.
                if (showLimit.getImpression() < Integer.valueOf(appBlockInfo.getShowLimit())) {
                    return true;
                } else {
                    //超过上限数量
                    ReportHelper.Builder builder = new ReportHelper.Builder()
                            .setBlockId(blockId)
                            .setEventType("1704");
                    ReportHelper.getInstance().reportVideo(builder);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setAdData(AdData adData) {
        // A null argument keeps the AdData stored before.
        if (adData == null) {
            return;
        }
        this.adData = adData;
    }

    @Override
    public void setAppBlockInfos(List<AppBlockInfo> config) {
        // An empty list changes nothing, and once the map exists later lists are ignored, so the
        // first non-empty list wins.
        if (config.isEmpty()) {
            return;
        }
        if (appBlockInfoMap != null) return;
        appBlockInfoMap = new HashMap<>();
        for (AppBlockInfo appBlockInfo : config) {
            // Entries without an ID are dropped, and for a duplicate ID the later entry replaces
            // the earlier one.
            if (!TextUtils.isEmpty(appBlockInfo.getOurBlockId())) {
                appBlockInfoMap.put(appBlockInfo.getOurBlockId(), appBlockInfo);
            }
        }
    }


    @Override
    public void setGlobalConfig(GlobalConfig globalConfig) {
        if (globalConfig == null) {
            return;
        }
        globalConfig.setAppkey(ClientProperties.sAppKey);
        int net = globalConfig.getSupportNetworkType();
        // Any network type other than 0 or 1 becomes 1.
        if (net < 0 || net > 1) {
            globalConfig.setSupportNetworkType(1);
        }
        // A lifecycle below 1800000 is raised to that floor; for example, 600000 becomes 1800000.
        if (globalConfig.getLifeCycle() < 1800000L) {
            globalConfig.setLifeCycle(1800000L);
        }
        // The timestamp is set before encoding, so the copy saved under "banner_global_config"
        // holds the same adjusted values as the field assigned next.
        globalConfig.setTimeStamp(System.currentTimeMillis());
        PrefUtil.putString("banner_global_config",globalConfig.encode(null).toString());
        this.globalConfig = globalConfig;
    }

    @Override
    public void setServerInfo(ServerInfo config) {
        if (config == null) {
            return;
        }
        // The first non-null ServerInfo is kept and any later one is ignored.
        if (this.mServerInfo != null) return;
        this.mServerInfo = config;
    }

    @Override
    public void setThirdPartyAppInfos(List<ThirdPartyAppInfo> config) {
        if (config.isEmpty()) {
            return;
        }
        // Same first-wins rule; entries are keyed by platform name, and entries without a name are
        // dropped.
        if (thirdPartyAppInfoMap != null) return;
        thirdPartyAppInfoMap = new HashMap<>();
        for (ThirdPartyAppInfo thirdPartyAppInfo : config) {
            if (!TextUtils.isEmpty(thirdPartyAppInfo.getThirdPartyName())) {
                thirdPartyAppInfoMap.put(thirdPartyAppInfo.getThirdPartyName(), thirdPartyAppInfo);
            }
        }
    }

    @Override
    public void setThirdPartyBlockInfos(List<ThirdPartyBlockInfo> config) {
        if (config.isEmpty()) {
            return;
        }
        // Same first-wins rule as the other list setters.
        if (this.thirdPartyBlockInfoMap != null) return;
        this.thirdPartyBlockInfoMap = new HashMap<>();
        for (ThirdPartyBlockInfo thirdPartyBlockInfo : config) {
            if (!TextUtils.isEmpty(thirdPartyBlockInfo.getBlockId())) {
                thirdPartyBlockInfoMap.put(thirdPartyBlockInfo.getBlockId(), thirdPartyBlockInfo);
            }
            //同步各个平台的展示限制参数
            ShowLimitHelper.syncShowLimit(thirdPartyBlockInfo.getBlockId());
            List<ThirdPartyBlockInfo.PriorBlockConfig> priorConfigs = thirdPartyBlockInfo.getPrioritConfig();
            if (null != priorConfigs && !priorConfigs.isEmpty()) {
                for (ThirdPartyBlockInfo.PriorBlockConfig priorConfig : priorConfigs) {
                    if (priorConfig != null) {
                        // Prior-tier platforms are synced under "banner" + platform name +
                        // "priorit"; for a platform X the key is "bannerXpriorit", kept apart from
                        // the Normal key "bannerX" built below.
                        ShowLimitHelper.syncShowLimit("banner" + priorConfig.getThirdPartyName() + "priorit");
                    }
                }
            }
            List<ThirdPartyBlockInfo.BlockConfig> normalConfigs = thirdPartyBlockInfo.getConfigs();
            if (null != normalConfigs && !normalConfigs.isEmpty()) {
                for (ThirdPartyBlockInfo.BlockConfig normalConfig : normalConfigs) {
                    if (normalConfig != null) {
                        ShowLimitHelper.syncShowLimit("banner" + normalConfig.getThirdPartyName());
                    }
                }
            }
        }
    }
}
