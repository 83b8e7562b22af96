package cn.sirius.nga;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoProperties;

import java.util.Map;

/**
 * Stand-in for the Aliyun (NGA) ad SDK, not that SDK: init needs a non-empty "appId"; a video
 * request is filled for any non-empty position and has no ad for an empty one. Answers come on
 * the main looper.
 */
public class NGASDK {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void init(Activity activity, final Map<String, Object> config, final InitCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty((String) config.get("appId"))) {
                    callback.fail(new IllegalArgumentException("appId is empty"));
                } else {
                    callback.success();
                }
            }
        });
    }

    public void loadAd(final NGAVideoProperties properties) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                properties.getListener().onRequestAd();
                if (TextUtils.isEmpty(properties.getPosId())) {
                    properties.getListener().onErrorAd(404, "no ad for an empty position");
                } else {
                    properties.getListener().onReadyAd(new NGAVideoController(properties.getListener()));
                }
            }
        });
    }

    public interface InitCallback {
        void fail(Throwable e);

        void success();
    }
}
