/*
 * Keeps the banner SDK platform objects created for each of our block ids, their binding to a
 * block, and a per-platform daily show cap. createPlatforms builds or reuses platforms from the
 * config beans and drops links that the new config no longer lists. getNoBindPlatforms and
 * getReadyPlatforms then filter the block's platforms by binding, load status and the cap. The cap
 * is persisted through PrefUtil under two keys per platform id, a count and a day stamp.
 * increaseShowCount writes both keys, and isNoOverLimit reads them and resets the count on a new
 * day.
 */
package com.valretix.banner.platform;

import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.banner.bean.BannerExtraParams;
import com.valretix.banner.bean.BannerPlatformBean;
import com.valretix.common.utils.LogUtil;
import com.valretix.common.utils.PrefUtil;
import com.valretix.factory.BannerFactory;
import com.valretix.platform.banner.BaseBannerPlatform;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 管理Banner图的平台SDK
 */

public class BannerPlatformContainer {
    private static final String TAG = "ValretixAds_BannerPlatformContainer";

    /**
     * Show limits by platform id, filled only by createPlatforms. A platform with no entry counts
     * as over its limit and is never counted by increaseShowCount.
     */
    private Map<String, Integer> mPlatformIdToShowLimit = new HashMap<>();
    private BlockPlatformMap<BaseBannerPlatform> mBlockPlatformMap = new BlockPlatformMap<>();

    private String generateCountKey(String platformId) {
        return platformId + "ShowCount";
    }

    private String generateId(String thirdAppKey, String thirdBlockId) {
        // A null key or block id becomes an empty string before the id is built, so a missing
        // value and an empty one give the same id.
        String key = thirdAppKey == null ? "" : thirdAppKey;
        String value = thirdBlockId == null ? "" : thirdBlockId;
        return BaseBannerPlatform.generateId(key, value);
    }

    private String generateTimeKey(String platformId) {
        return platformId + "TimeKey";
    }

    private int getTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH starts at 0, so March 5 gives 2 * 100 + 5 = 205, and each day of the year
        // has its own stamp.
        return calendar.get(Calendar.MONTH) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private boolean isNextDay(String platformId) {
        int currentTime = getTimeStamp();
        // A missing stamp reads as 0, which no date gives (January 1 is 1), so a platform never
        // shown counts as being on a new day.
        int last = PrefUtil.getInt(generateTimeKey(platformId), 0);
        // any other stored day means a new day, also across the turn of the year
        return last != currentTime;
    }

    private boolean isNoOverLimit(String platformId) {
        Integer limit = mPlatformIdToShowLimit.get(platformId);
        if (limit == null) {
            LogUtil.e(TAG, "No showLimit config [id=" + platformId + "]");
            return false;
        } else if (limit == BannerPlatformBean.SHOW_NO_LIMIT) {
            return true;
        }
        boolean result = false;
        // Only increaseShowCount writes the stored day. On a new day, each check therefore resets
        // the count again until the next show.
        if (isNextDay(platformId)) {
            PrefUtil.putInt(generateCountKey(platformId), 0);
        }
        // Example: limit 3 with a stored count of 3 fails because 3 < 3 is false, and event 1706
        // is reported with the platform's locked block id. A stored count of 2 passes.
        if (PrefUtil.getInt(generateCountKey(platformId), 0) < limit) {
            result = true;
        }
        if (!result) {
            ReportHelper.Builder builder = new ReportHelper.Builder()
                    .setBlockId(this.getPlatform(platformId).getLockOurBlockId())
                    .setEventType("1706");
            ReportHelper.getInstance().reportBanner(builder);
            LogUtil.i(TAG, "Platform showLimit no pass [id=" + platformId + "]");
        }
        return result;
    }

    public void bind(String ourBlockId, String platformId) {
        BaseBannerPlatform platform = mBlockPlatformMap.getPlatformById(platformId);
        // Binding needs the platform to exist, to be linked to this block and to be bound to no
        // block yet. Otherwise the call only logs.
        if (platform == null || !mBlockPlatformMap.getPlatformIdsCopy(ourBlockId).contains(platformId)
                || !platform.isNoBind()) {
            LogUtil.w(TAG, "Can't bind " + platformId);
            return;
        }
        platform.bind(ourBlockId);
    }

    public boolean containBlock(String ourBlockId) {
        return mBlockPlatformMap.containBlock(ourBlockId);
    }

    public void createPlatforms(String ourBlockId, Set<BannerPlatformBean> beans) {
        if (TextUtils.isEmpty(ourBlockId)) {
            return;
        }

        if (beans == null) {
            return;
        }

        if (beans.isEmpty()) {
            LogUtil.i(TAG, "There is no configuration information that can be used to create platforms");
            return;
        }

        // Starts as every id linked to this block. Each id met in the beans is taken out, so what
        // remains are the platforms the new config no longer lists.
        Set<String> oldSet = mBlockPlatformMap.getPlatformIdsCopy(ourBlockId);
        for (BannerPlatformBean bean : beans) {
            String thirdName = bean.getThirdName();
            String thirdAppKey = bean.getThirdAppKey();
            String thirdAppSecret = bean.getThirdAppSecret();
            String thirdBlockId = bean.getThirdBlockId();

            String id = generateId(thirdAppKey, thirdBlockId);
            // A platform already known by this id is reused as it is. Its extra params keep the
            // interval it was created with, while its show limit below is replaced.
            BaseBannerPlatform platform = mBlockPlatformMap.getPlatformById(id);
            if (platform == null) {
                platform = BannerFactory.get().createBanner(thirdName, thirdAppKey, thirdAppSecret, thirdBlockId);
                // A null from the factory skips the bean, leaving no platform, limit or link for
                // it.
                if (platform == null) {
                    LogUtil.w(TAG, "Can't create platform " + thirdName);
                    continue;
                }
                BannerExtraParams extraParams = new BannerExtraParams();
                extraParams.setInterval(bean.getInterval());
                platform.setExtraParams(extraParams);
            }

            oldSet.remove(platform.getId());
            mPlatformIdToShowLimit.put(platform.getId(), bean.getShowLimit());
            // 在配置更新的情况下覆盖原来的配置
            mBlockPlatformMap.putPlatform(ourBlockId, platform);
        }

        // 脏数据清理
        for (String removeId : oldSet) {
            // Only the link to this block is dropped. The stored show count stays in preferences.
            mBlockPlatformMap.removeRelationship(ourBlockId, removeId);
        }
    }

    public Set<BaseBannerPlatform> getNoBindPlatforms(String ourBlockId) {
        Set<BaseBannerPlatform> platforms = getPlatforms(ourBlockId);
        Set<BaseBannerPlatform> noBindPlatforms = new HashSet<>();
        for (BaseBannerPlatform platform : platforms) {
            // Keeps unbound platforms and those bound to this block that are still under their
            // cap. Platforms bound to other blocks are left out.
            if (platform.isNoBind() || (platform.isBindByBlock(ourBlockId) && isNoOverLimit(platform.getId()))) {
                noBindPlatforms.add(platform);
            } else {
                LogUtil.d(TAG, platform.getId() + " had already been bind");
            }
        }
        return noBindPlatforms;
    }

    public BaseBannerPlatform getPlatform(String id) {
        return mBlockPlatformMap.getPlatformById(id);
    }

    public String getPlatformClassName(String id) {
        BaseBannerPlatform platform = mBlockPlatformMap.getPlatformById(id);
        if (platform == null) {
            // An unknown id gives an empty name rather than null.
            return "";
        }

        return platform.getClass().getSimpleName();
    }

    public Set<BaseBannerPlatform> getPlatforms(String ourBlockId) {
        return mBlockPlatformMap.getPlatforms(ourBlockId);
    }

    public Set<BaseBannerPlatform> getReadyPlatforms(String ourBlockId) {
        Set<BaseBannerPlatform> platforms = getPlatforms(ourBlockId);
        Set<BaseBannerPlatform> readyPlatforms = new HashSet<>();
        for (BaseBannerPlatform platform : platforms) {
            // status 11: loaded
            if (platform.isBindByBlock(ourBlockId) && platform.getStatus() == 11
                    && isNoOverLimit(platform.getId())) {
                // Because isNoOverLimit is checked last, its reset and report happen only for
                // platforms that are bound to this block and loaded.
                readyPlatforms.add(platform);
            }
        }
        return readyPlatforms;
    }

    public void increaseShowCount(String platformId) {
        // Platforms with no limit entry, or with SHOW_NO_LIMIT, are not counted at all.
        Integer limit = mPlatformIdToShowLimit.get(platformId);
        if (limit == null) {
            return;
        } else if (limit == BannerPlatformBean.SHOW_NO_LIMIT) {
            return;
        }
        // Writing today's stamp before the count stops isNoOverLimit from treating the next check
        // today as a new day and resetting the count.
        PrefUtil.putInt(generateTimeKey(platformId), getTimeStamp());
        int count = PrefUtil.getInt(generateCountKey(platformId), 0);
        count++;
        PrefUtil.putInt(generateCountKey(platformId), count);
    }

    public void unbind(String platformId) {
        BaseBannerPlatform platform = mBlockPlatformMap.getPlatformById(platformId);
        if (platform != null) {
            platform.unbind();
        } else {
            LogUtil.w(TAG, "platform is null");
        }
    }

}
