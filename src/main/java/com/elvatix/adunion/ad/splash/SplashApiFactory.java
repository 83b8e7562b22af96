/*
 * Lazily built singleton that turns a platform id into a splash ad implementation. createApi looks
 * the id up in PlatformDataRegistry under the category key "2" and takes the name of the returned
 * PlatformData. It maps that name through apiClassNames to an implementation class name and hands
 * it to the inherited instantiateApi. Every failure path, from an empty id to an instantiation
 * exception, ends in a null result.
 */
package com.elvatix.adunion.ad.splash;

import com.elvatix.adunion.ad.base.BaseApiFactory;
import com.elvatix.adunion.ad.splash.api.SplashAdApi;
import com.elvatix.adunion.ad.splash.impl.GdtSplashAd;
import com.elvatix.adunion.ad.splash.impl.ValretixSplashAdapter;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SplashApiFactory extends BaseApiFactory<SplashAdApi> {

    private static final String TAG = "a";

    private static class SingletonHolder {
        public static final SplashApiFactory INSTANCE = new SplashApiFactory();
    }

    private SplashApiFactory() {
    }

    public static SplashApiFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 广告平台和对应的开屏广告类的对应关系
    private static Map<String, String> apiClassNames = new HashMap<>();

    static {
        // Keys are compared with PlatformData.name as returned by the registry, not with the
        // platform id passed to createApi.
        apiClassNames.put("1", GdtSplashAd.class.getName());
        apiClassNames.put("2", ValretixSplashAdapter.class.getName());
    }

    @Override
    public SplashAdApi createApi(String platformId) {
        if (StringUtils.isEmpty(platformId)) {
            return null;
        }

        // The registry is queried twice, once for this null check and again below, both through
        // the overridden getPlatformData.
        if (getPlatformData(platformId) == null) {
            return null;
        }
        PlatformData platformData = getPlatformData(platformId);

        SplashAdApi api = null;
        try {
            // Any exception from instantiateApi is caught and logged with its message, and api
            // then stays null.
            api = instantiateApi(platformId, apiClassNames.get(platformData.name), SplashAdApi.class);
            LogUtils.e(TAG, "splash instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "splash instantiate failed," + e.getMessage());
        }
        return api;
    }

    @Override
    protected PlatformData getPlatformData(String platformId) {
        return PlatformDataRegistry.getPlatformData("2", platformId);
    }
}
