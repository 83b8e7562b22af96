package cn.sirius.nga.properties;

import android.app.Activity;

/**
 * Stand-in for the Aliyun (NGA) ad SDK's video request: the app, the position and the listener.
 */
public class NGAVideoProperties {
    private final String posId;
    private NGAVideoListener listener;

    public NGAVideoProperties(Activity activity, String appId, String posId) {
        this.posId = posId;
    }

    public void setListener(NGAVideoListener listener) {
        this.listener = listener;
    }

    public String getPosId() {
        return posId;
    }

    public NGAVideoListener getListener() {
        return listener;
    }
}
