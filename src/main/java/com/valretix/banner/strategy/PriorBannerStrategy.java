/*
 * Picks the ready platform with the highest configured priority. Priorities come from Prior-type
 * configs through refreshConfig and are stored under the same generated id that choose looks up
 * with platform.getId().
 */
package com.valretix.banner.strategy;

import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class PriorBannerStrategy implements BannerChooseStrategy.Strategy {
    private static final String TAG = "ValretixAds_PriorBannerStrategy";
    private Map<String, Integer> priorities = new HashMap<>();

    private String buildKey(String appKey, String blockId) {
        return BaseBannerPlatform.generateId(appKey, blockId);
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        BaseBannerPlatform chosen = null;
        // Only a priority strictly greater than the best so far replaces it, so a platform whose
        // priority is not above ILLEGAL_PRIORITY is never chosen. On a tie the first one met wins,
        // and the iteration order of the set decides which one that is.
        int priority = BannerPlatformBean.ILLEGAL_PRIORITY;
        for (BaseBannerPlatform platform : platforms) {
            Integer thisPrior = priorities.get(platform.getId());
            if (thisPrior != null && thisPrior > priority) {
                priority = thisPrior;
                chosen = platform;
            }
        }
        return chosen;
    }

    @Override
    public void refreshConfig(Set<BannerPlatformBean> configs) {
        for (BannerPlatformBean config : configs) {
            if (config.getType() != StrategyType.Prior) {
                LogUtil.w(TAG, "Config's type is not Prior");
                continue;
            }
            String key = buildKey(config.getThirdAppKey(), config.getThirdBlockId());
            // A config with ILLEGAL_PRIORITY keeps any earlier value. Entries accumulate across
            // calls and are never removed.
            if (config.getPriority() != BannerPlatformBean.ILLEGAL_PRIORITY) {
                priorities.put(key, config.getPriority());
            }
        }
    }

    @Override
    public StrategyType getType() {
        return StrategyType.Prior;
    }
}
