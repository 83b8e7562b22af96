package com.valretix.adutil.utils;

import com.valretix.common.utils.LogUtil;
import com.valretix.platform.core.IPlatform;

/**
 * The state of each platform's ad cache. The statistics service is not part of this project, so
 * each state is written as one log line.
 */
public class CheckPlugin {
    private static final String TAG = "ValretixAds_CheckPlugin";
    private static final CheckPlugin INSTANCE = new CheckPlugin();

    public static CheckPlugin get() {
        return INSTANCE;
    }

    public void reportCache(IPlatform platform, String state) {
        // The short form logs an empty message, as "msg=]".
        reportCache(platform, state, "");
    }

    public void reportCache(IPlatform platform, String state, String msg) {
        // A null platform logs as "platform=null" rather than throwing.
        LogUtil.d(TAG, "[platform=" + (platform == null ? null : platform.getId()) + ",state=" + state
                + ",msg=" + msg + "]");
    }
}
