/*
 * Lazily built singleton that turns a platform id into a rewarded-video implementation. createApi
 * reads PlatformData from PlatformDataRegistry under the category key "5". It maps the data's name
 * through videoClassNames to one of three implementation class names and builds that class with
 * the inherited instantiateApi. An empty id, a missing registry entry or an instantiation
 * exception all yield null.
 */
package com.elvatix.adunion.ad.video;

import com.elvatix.adunion.ad.base.BaseApiFactory;
import com.elvatix.adunion.ad.video.api.VideoAdApi;
import com.elvatix.adunion.ad.video.impl.GdtVideoAd;
import com.elvatix.adunion.ad.video.impl.MintegralVideoAd;
import com.elvatix.adunion.ad.video.impl.ValretixVideoAdapter;
import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频广告类的工厂
 */
public class VideoApiFactory extends BaseApiFactory<VideoAdApi> {
    private static final String TAG = "a";
    // 广告平台和对应的视频广告类的对应关系
    private static Map<String, String> videoClassNames = new HashMap<>();

    static {
        // Keys match PlatformData.name as returned by the registry, not the platform id itself;
        // the order of the puts has no effect on a HashMap.
        videoClassNames.put("2", ValretixVideoAdapter.class.getName());
        videoClassNames.put("3", MintegralVideoAd.class.getName());
        videoClassNames.put("1", GdtVideoAd.class.getName());
    }

    // Singleton pattern
    private static class SingletonHolder {
        public static final VideoApiFactory INSTANCE = new VideoApiFactory();
    }

    private VideoApiFactory() {

    }

    public static VideoApiFactory getInstance() {
        return VideoApiFactory.SingletonHolder.INSTANCE;
    }

    @Override
    public VideoAdApi createApi(String platformId) {
        if (StringUtils.isEmpty(platformId)) {
            return null;
        }
        if (getPlatformData(platformId) == null) {
            return null;
        }
        PlatformData data = getPlatformData(platformId);
        VideoAdApi api;
        try {
            api = instantiateApi(platformId, videoClassNames.get(data.name), VideoAdApi.class);
        } catch (Exception e) {
            // Any exception from instantiateApi is logged with its message and becomes a null api
            // rather than propagating to the caller.
            api = null;
            LogUtils.e(TAG, "video ad instantiate failed," + e.getMessage());
        }
        return api;
    }

    @Override
    protected PlatformData getPlatformData(String platformId) {
        return PlatformDataRegistry.getPlatformData("5", platformId);
    }
}
