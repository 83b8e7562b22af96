package com.elvatix.adunion.ad.video.api;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * 激励视频广告
 */
public interface VideoAdApi {

    /**
     * 预加载激励视频广告
     *
     * @param data     广告配置的数据
     * @param listener 视频广告的监听配置类
     */
    void preloadVideoAd(Activity context, PlatformData data, OnAuVideoAdListener listener);

    /**
     * 展示视频广告
     *
     * @param data 视频广告展示的相关配置
     */
    void show(Activity activity, PlatformData data);
}
