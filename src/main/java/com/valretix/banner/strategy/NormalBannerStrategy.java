/*
 * Picks a platform at random, weighted by the configured probability of each ready platform.
 * refreshConfig stores probabilities under the id built from the third-party app key and block id,
 * and choose looks them up by platform.getId(), so the two must produce the same string for a
 * platform to take part.
 */
package com.valretix.banner.strategy;

import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * we use RandomCollection to manage the map, map with same value will be treat as different entry by RandomCollection
 */
class NormalBannerStrategy implements BannerChooseStrategy.Strategy {
    private static final String TAG = "ValretixAds_NormalBannerStrategy";
    /**
     * Entries are only added or overwritten and are never removed, so probabilities from every
     * block parsed so far stay in effect.
     */
    private Map<String, Double> probabilities = new HashMap<>();

    private String buildKey(String appKey, String blockId) {
        return BaseBannerPlatform.generateId(appKey, blockId);
    }

    @Override
    public BaseBannerPlatform choose(Set<BaseBannerPlatform> platforms) {
        RandomCollection<BaseBannerPlatform> chosen = new RandomCollection<>();
        for (BaseBannerPlatform platform : platforms) {
            Double prob = probabilities.get(platform.getId());
            // A platform with no probability or a non-positive one is left out. If every platform
            // is left out, next() returns null.
            if (prob != null && prob > 0) {
                chosen.add(platform, prob);
            } else {
                LogUtil.w(TAG, "Error prob : " + platform.getId() + ", " + prob);
            }
        }
        return chosen.next();
    }

    @Override
    public void refreshConfig(Set<BannerPlatformBean> configs) {
        for (BannerPlatformBean config : configs) {
            if (config.getType() != StrategyType.Normal) {
                LogUtil.w(TAG, "Config's type is not Normal");
                continue;
            }
            String key = buildKey(config.getThirdAppKey(), config.getThirdBlockId());
            // A config carrying ILLEGAL_PROBABILITY leaves any earlier value for that key
            // unchanged.
            if (config.getProbability() != BannerPlatformBean.ILLEGAL_PROBABILITY) {
                probabilities.put(key, config.getProbability());
            }
        }
    }

    @Override
    public StrategyType getType() {
        return StrategyType.Normal;
    }

    public class RandomCollection<E> {
        /**
         * Keys are running totals of the weights. For weights 2 and 3 the keys are 2.0 and 5.0: a
         * draw in [0, 2) picks the first and a draw in [2, 5) picks the second.
         */
        private final NavigableMap<Double, E> map = new TreeMap<>();
        private final Random random;
        private double total = 0;

        private RandomCollection() {
            this(new Random());
        }

        private RandomCollection(Random r) {
            random = r;
        }

        RandomCollection<E> add(E result, double weight) {
            if (weight <= 0) {
                return this;
            }
            total += weight;
            // Keying by the running total gives equal weights distinct keys, so they do not
            // overwrite each other.
            map.put(total, result);
            return this;
        }

        E next() {
            // nextDouble() is in [0, 1), so value stays below total and higherEntry always finds a
            // strictly greater key when the map is not empty.
            double value = random.nextDouble() * total;
            return map.isEmpty() ? null : map.higherEntry(value).getValue();
        }
    }

}
