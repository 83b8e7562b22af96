/*
 * Creates NativeAdApi adapters per ad position through a lazily built singleton. createApi looks
 * up the position's PlatformData in PlatformDataRegistry, chooses an adapter class name from
 * platformClassNames by the platform's name, and hands it to BaseApiFactory.instantiateApi. Lookup
 * misses return null, and exceptions thrown while instantiating are logged and also give null.
 */
package com.elvatix.adunion.nativead;

import com.elvatix.adunion.ad.base.BaseApiFactory;
import com.elvatix.adunion.nativead.api.NativeAdApi;
import com.elvatix.adunion.nativead.impl.GdtNativeAdAdapter;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdFactory extends BaseApiFactory<NativeAdApi> {

    private static final String TAG = "a";
    /**
     * Key is PlatformData.name, value is the adapter's fully qualified class name. It is filled
     * only by the static block below.
     */
    private static Map<String, String> platformClassNames = new HashMap<>();

    private static class SingletonHolder {
        /**
         * Built the first time getInstance() runs, since the holder class is only initialized
         * then.
         */
        public static final NativeAdFactory INSTANCE = new NativeAdFactory();
    }

    private NativeAdFactory() {
    }

    public static NativeAdFactory getInstance() {
        return NativeAdFactory.SingletonHolder.INSTANCE;
    }

    static {
        // Only this one platform key is registered, so it is the only name that selects an adapter
        // class here.
        platformClassNames.put("1", GdtNativeAdAdapter.class.getName());
    }

    @Override
    protected PlatformData getPlatformData(String positionId) {
        return PlatformDataRegistry.getPlatformData("4", positionId);
    }

    @Override
    public NativeAdApi createApi(String positionId) {
        // An empty positionId, or a position with no registered platform data, returns null before
        // any instantiation is tried.
        if (StringUtils.isEmpty(positionId) || getPlatformData(positionId) == null) {
            return null;
        }

        PlatformData platformData = getPlatformData(positionId);
        NativeAdApi nativeAd = null;
        try {
            // Any Exception thrown here is caught below, so the method returns null instead of
            // propagating it.
            nativeAd = instantiateApi(positionId, platformClassNames.get(platformData.name), NativeAdApi.class);
            LogUtils.e(TAG, "native ad instantiate success");
        } catch (Exception e) {
            LogUtils.e(TAG, "native ad instantiate failed,"+e.getMessage());
        }

        return nativeAd;
    }
}
