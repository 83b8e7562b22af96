/*
 * Keeps two maps, one from block id to a set of platform ids and one from platform id to a single
 * platform instance, so a platform whose id is listed by several blocks is one shared object. The
 * getters build new sets, and changing them does not alter the maps. removePlatform unlinks the id
 * from every block and then drops the instance, while removeRelationship unlinks one block and
 * leaves the instance in place.
 */
package com.valretix.banner.platform;

import android.support.annotation.NonNull;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.core.IPlatform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 维护广告位与平台id、平台id与平台实例之间的对应关系。
 */
public class BlockPlatformMap<Platform extends IPlatform> {
    private static final String TAG = "ValretixAds_BlockPlatformMap";
    private Map<String, Set<String>> ourBlockToPlatformId = new HashMap<>();
    private Map<String, Platform> platIdToPlatform = new HashMap<>();

    public boolean containBlock(String ourBlockId) {
        // A block counts as present once putPlatform has run for it, even if later removals left
        // its id set empty.
        return ourBlockToPlatformId.keySet().contains(ourBlockId);
    }

    public Set<String> getAllOurBlockIds() {
        return new HashSet<>(ourBlockToPlatformId.keySet());
    }

    public Set<Platform> getAllPlatforms() {
        return new HashSet<>(platIdToPlatform.values());
    }

    public Platform getPlatformById(String platformId) {
        return platIdToPlatform.get(platformId);
    }

    /**
     * Returns an empty set for an unknown block rather than null.
     */
    public Set<String> getPlatformIdsCopy(String ourBlockId) {
        Set<String> copy = new HashSet<>();
        if (ourBlockToPlatformId.get(ourBlockId) != null) {
            copy.addAll(ourBlockToPlatformId.get(ourBlockId));
        }
        return copy;
    }

    /**
     * Ids that have no instance are skipped, and an unknown block yields an empty set.
     */
    public Set<Platform> getPlatforms(@NonNull String ourBlockId) {
        Set<Platform> platforms = new HashSet<>();
        Set<String> platformIds = ourBlockToPlatformId.get(ourBlockId);
        if (platformIds == null) {
            return platforms;
        }
        for (String id : platformIds) {
            if (platIdToPlatform.get(id) != null) {
                platforms.add(platIdToPlatform.get(id));
            }
        }
        return platforms;
    }

    /**
     * The first instance stored for an id is kept, and a later one with the same id is only
     * logged. The block is still linked to that id, so it shares the first instance.
     */
    public void putPlatform(String ourBlockId, @NonNull Platform platform) {
        if (platIdToPlatform.get(platform.getId()) == null) {
            platIdToPlatform.put(platform.getId(), platform);
        } else {
            LogUtil.d(TAG, platform.getId() + " was been created");
        }
        if (ourBlockToPlatformId.get(ourBlockId) == null) {
            ourBlockToPlatformId.put(ourBlockId, new HashSet<String>());
        }
        ourBlockToPlatformId.get(ourBlockId).add(platform.getId());
    }

    /**
     * Block keys stay in the map with possibly empty sets, so containBlock is still true for them
     * afterward.
     */
    public void removePlatform(Platform platform) {
        for (String ourBlockId : ourBlockToPlatformId.keySet()) {
            removeRelationship(ourBlockId, platform.getId());
        }
        if (platIdToPlatform.get(platform.getId()) != null) {
            platIdToPlatform.remove(platform.getId());
        }
    }

    public void removeRelationship(String ourBlockId, String platformId) {
        Set<String> platformIds = ourBlockToPlatformId.get(ourBlockId);
        if (platformIds != null) {
            platformIds.remove(platformId);
        }
    }
}
