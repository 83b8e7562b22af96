/*
 * Defines the contract for picking one banner platform out of a ready set, plus a factory that
 * maps a StrategyType to an implementation: Prior and Normal get their own classes, and any other
 * type gets EmptyStrategy. Implementations keep config keyed by platform id, filled by
 * refreshConfig, and choose can return null when no platform qualifies.
 */
package com.valretix.banner.strategy;

import android.support.annotation.NonNull;

import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.Set;

public class BannerChooseStrategy {
    private static final String TAG = "ValretixAds_BannerChooseStrategy";

    public interface Strategy {
        /**
         * 从候选平台中选择要展示的平台
         */
        BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms);

        /**
         * 重设配置
         */
        void refreshConfig(Set<BannerPlatformBean> configs);

        StrategyType getType();
    }

    /**
     * Returns null from choose and keeps no config, so a caller falls through as if nothing could
     * be chosen.
     */
    private static class EmptyStrategy implements Strategy {

        @Override
        public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
            LogUtil.e(TAG, "Wrong Strategy");
            return null;
        }

        @Override
        public void refreshConfig(Set<BannerPlatformBean> configs) {
            LogUtil.e(TAG, "Wrong Strategy");
        }

        @Override
        public StrategyType getType() {
            return StrategyType.Error;
        }
    }

    public static class Factory {
        public static Strategy createStrategy(@NonNull StrategyType type) {
            Strategy strategy;
            // The type must not be null, because a switch on a null enum throws
            // NullPointerException.
            switch (type) {
                case Prior:
                    strategy = new PriorBannerStrategy();
                    break;
                case Normal:
                    strategy = new NormalBannerStrategy();
                    break;
                default:
                    strategy = new EmptyStrategy();
            }
            return strategy;
        }
    }
}
