package com.elvatix.adunion.core.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The platform of each of our positions by ad type: "1" banner, "2" splash, "3" interstitial, "4"
 * native, "5" video. AdUnionSDK.init fills it.
 */
public class PlatformDataRegistry {
    private static final Map<String, PlatformData> DATA = new HashMap<>();

    private static String key(String adType, String ourPositionId) {
        // For example, ad type "5" and position "p1" give the key "5/p1". A null part becomes
        // "null".
        return adType + "/" + ourPositionId;
    }

    /**
     * Synchronized because registering and reading can happen on different threads. A repeated
     * pair replaces the entry, and null data is stored as given.
     */
    public static synchronized void register(String adType, String ourPositionId, PlatformData data) {
        DATA.put(key(adType, ourPositionId), data);
    }

    public static synchronized PlatformData getPlatformData(String adType, String ourPositionId) {
        return DATA.get(key(adType, ourPositionId));
    }
}
