/*
 * Keeps one process-wide registry of feed-ad adapters, built by reflection from a fixed table of
 * platform names to adapter class names. Construction keeps only platforms whose adapter class and
 * every listed SDK class load, and records them as a comma-separated list. getPlatform looks up
 * the shared adapter cache by a per-placement key and falls back to createPlatform, which
 * instantiates the adapter through its four-String constructor and caches it. onDestroy empties
 * that cache, so later requests build fresh adapters.
 */
package com.valretix.factory;

import android.text.TextUtils;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.feed.BaseFeedAdAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Description :
 * FeedAd平台简单工厂
 */

public class FeedAdFactory {

    private static final String TAG = "ValretixAds_" + FeedAdFactory.class.getSimpleName();

    private final String adPlatformNameList;
    /**
     * Adapter cache keyed by the unique platform id, or by the plain platform name for names in
     * singletonPatternPlatformSet.
     */
    private HashMap<String, BaseFeedAdAdapter> adPlatformMap;
    private HashSet<String> singletonPatternPlatformSet;
    /**
     * Platform name to adapter class name; the constructor removes platforms whose classes are
     * missing, so its keys are the usable platforms.
     */
    private HashMap<String, String> platformFacadeMap;
    // <平台名称, [加载sdk路径, 加载sdk路径, ...]>
    private HashMap<String, String[]> platformNameClassNameMap;
    private ClassLoader mClassLoader;

    private static volatile FeedAdFactory INSTANCE = null;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static FeedAdFactory getInstance() {
        if (INSTANCE == null) {
            synchronized (FeedAdFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FeedAdFactory();
                }
            }
        }
        return INSTANCE;
    }

    private FeedAdFactory() {
        adPlatformMap = new HashMap<>();
        singletonPatternPlatformSet = new HashSet<>();
        platformFacadeMap = new HashMap<>();
        platformFacadeMap.put("Mobvista", "com.valretix.platform.feed.MTGFeedAdAdapter");
        platformFacadeMap.put("Toutiao", "com.valretix.platform.feed.TTFeedAdAdapter");

        platformNameClassNameMap = new HashMap<>();
        platformNameClassNameMap.put("Mobvista", new String[]{
                "com.mintegral.msdk.out.NativeListener",
                "com.mintegral.msdk.out.Campaign",
                "com.mintegral.msdk.nativex.view.MTGMediaView"
        });
        platformNameClassNameMap.put("Toutiao", new String[]{
                "com.bytedance.sdk.openadsdk.AdSlot",
                "com.bytedance.sdk.openadsdk.TTAdNative",
                "com.bytedance.sdk.openadsdk.TTFeedAd"
        });

        mClassLoader = getClass().getClassLoader();

        StringBuilder stringBuilder = new StringBuilder();
        // Removing through the iterator keeps the walk valid while entries are dropped; the SDK
        // class table loses the same key so both maps stay aligned.
        Iterator<Map.Entry<String, String>> iterator = platformFacadeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (!isSdkIncluded(key)) {
                iterator.remove();
                platformNameClassNameMap.remove(key);
            } else {
                stringBuilder.append(key).append(",");
            }
        }
        // Drops the trailing comma, e.g. "Mobvista,Toutiao," becomes "Mobvista,Toutiao"; the order
        // follows HashMap iteration, not insertion, and the list is empty if no platform survived.
        int stringLen = stringBuilder.length();
        if (stringLen > 0) {
            stringBuilder = new StringBuilder(stringBuilder.substring(0, stringLen - 1));
        }
        adPlatformNameList = stringBuilder.toString();
    }

    /**
     * Returns true only when the adapter class and every SDK class listed for the platform load; a
     * platform absent from the SDK table, or any Throwable such as NoClassDefFoundError while
     * loading, yields false.
     */
    private boolean isSdkIncluded(String platformName) {
        boolean isIncluded = false;
        if (platformFacadeMap.containsKey(platformName)) {
            try {
                Class<?> clazz = mClassLoader.loadClass(platformFacadeMap.get(platformName));
                isIncluded = clazz != null;
                if (isIncluded && platformNameClassNameMap.containsKey(platformName)) {
                    for (String className : platformNameClassNameMap.get(platformName)) {
                        Class<?> sdkClass = mClassLoader.loadClass(className);
                        if (sdkClass == null) {
                            return false;
                        }
                    }

                    return true;
                }
            } catch (Throwable e) {
            }
        }
        return false;
    }

    /**
     * 创建平台实例
     *
     * @param adPlatformName 平台名称
     * @return 平台实例
     */
    public BaseFeedAdAdapter createPlatform(String adPlatformName, String ourBlockName, String sdkDspId, String blockId) {
        if (!TextUtils.isEmpty(adPlatformName)) {
            // This segmented name is what platformFacadeMap is keyed by, and for single-instance
            // platforms it replaces the unique id as the cache key.
            String platformNameSegmentation = new PlatformGroupName(adPlatformName).getPlatformName();
            String uniquePlatformNameId = Utils.generateUniquePlatformId(adPlatformName, ourBlockName, blockId);
            if (singletonPatternPlatformSet.contains(adPlatformName)) {
                LogUtil.d(TAG, "该平台不能创建多实例：" + adPlatformName);
                uniquePlatformNameId = platformNameSegmentation;
            }

            // A cached adapter is returned as is, so the sdkDspId passed now is not applied to it.
            if (adPlatformMap.containsKey(uniquePlatformNameId)) {
                return adPlatformMap.get(uniquePlatformNameId);
            } else {
                if (platformFacadeMap.containsKey(platformNameSegmentation)) {
                    String classPath = platformFacadeMap.get(platformNameSegmentation);
                    try {
                        Class<?> clazz = mClassLoader.loadClass(classPath);
                        if (clazz != null) {
                            // The adapter class must declare a constructor taking four Strings in
                            // this order; its absence or a throw inside it lands in the catch, and
                            // the method returns null without caching.
                            BaseFeedAdAdapter platform = (BaseFeedAdAdapter) clazz.getDeclaredConstructor(
                                    String.class, String.class, String.class, String.class).newInstance(
                                    adPlatformName, ourBlockName, sdkDspId, blockId);
                            adPlatformMap.put(uniquePlatformNameId, platform);
                            return platform;
                        }
                    } catch (ClassNotFoundException | NoSuchMethodException |
                            IllegalAccessException | InstantiationException | InvocationTargetException ignored) {
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据平台名称获取对应的平台实例
     * 如果平台实例存在，则直接返回
     * 如果平台实例不存在，则创建生成平台实例
     *
     * @param adPlatformName 平台名称
     * @return 平台实例
     */
    public BaseFeedAdAdapter getPlatform(String adPlatformName, String ourBlockName, String sdkDspId, String blockId) {
        if (!TextUtils.isEmpty(adPlatformName)) {
            // Fast path over the cache; on a miss createPlatform repeats the key derivation and
            // builds the adapter.
            String uniquePlatformNameId = Utils.generateUniquePlatformId(adPlatformName, ourBlockName, blockId);
            if (singletonPatternPlatformSet.contains(adPlatformName)) {
                uniquePlatformNameId = adPlatformName;
            }
            if (adPlatformMap.containsKey(uniquePlatformNameId)) {
                return adPlatformMap.get(uniquePlatformNameId);
            }
        }

        return createPlatform(adPlatformName, ourBlockName, sdkDspId, blockId);
    }

    public String getPlatformList() {
        return adPlatformNameList;
    }

    /**
     * Only forgets cached adapters; the platform list and class tables built at construction
     * remain.
     */
    public void onDestroy() {
        adPlatformMap.clear();
    }

}
