/*
 * Serializes initialization of the NGA SDK behind a small state machine, so that concurrent ad
 * requests run at most one init at a time. execute queues each caller's callback under the
 * instance lock. From INIT or FAILED it moves to LOADING and runs the SDK init on a single
 * background thread, while a call during LOADING just waits in the queue. The SDK result handler
 * records SUCCESSFUL or FAILED and drains every queued callback, and a call made after success is
 * answered at once.
 */
package com.valretix.platform.aliyun;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;

import com.valretix.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description :
 * 阿里云初始化
 */

public class AliyunInitManager {

    private static final String TAG = "ValretixAds_" + AliyunInitManager.class.getSimpleName();
    private static final int INIT = 0;
    private static final int LOADING = 1;
    private static final int SUCCESSFUL = 2;
    private static final int FAILED = 3;

    private ExecutorService mExecutor;
    private NGAInitCallbackImpl mInitCallback;
    /**
     * Read and written only while holding the instance lock, which both execute and the SDK result
     * handler take.
     */
    private int mStatus = INIT;
    private List<InitCallback> mInitCallbacks;

    public AliyunInitManager() {
        mInitCallbacks = new ArrayList<>();
        mExecutor = Executors.newSingleThreadExecutor();
        mInitCallback = new NGAInitCallbackImpl();
    }

    public static AliyunInitManager getInstance() {
        return SingleTon.instance;
    }

    /**
     * Clearing after notifying means each queued callback fires at most once; null entries, which
     * execute can queue, are skipped.
     */
    private void notifyFailed(List<InitCallback> callbacks, String msg) {
        if (callbacks != null) {
            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onFailed(msg);
                }
            }
            callbacks.clear();
        }
    }

    private void notifySuccess(List<InitCallback> callbacks) {
        if (callbacks != null) {
            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onSuccessful();
                }
            }
            callbacks.clear();
        }
    }

    private class NGAInitCallbackImpl implements NGASDK.InitCallback {
        @Override
        public void fail(Throwable e) {
            synchronized (AliyunInitManager.this) {
                mStatus = FAILED;
                notifyFailed(mInitCallbacks, e.getMessage());
            }
        }

        @Override
        public void success() {
            synchronized (AliyunInitManager.this) {
                mStatus = SUCCESSFUL;
                notifySuccess(mInitCallbacks);
            }
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees it is created once.
     */
    private static class SingleTon {
        private static AliyunInitManager instance = new AliyunInitManager();
    }

    public void execute(final String appKey, final Activity activity, InitCallback callback) {
        LogUtil.d(TAG, "Execute aliyun init : " + appKey);
        if (activity == null || appKey == null) {
            LogUtil.w(TAG, "Illegal params, activity or appKey is empty");
            if (callback != null) {
                callback.onFailed("Illegal params");
            }
            return;
        }
        synchronized (AliyunInitManager.this) {
            mInitCallbacks.add(callback);
            if (mStatus == SUCCESSFUL) {
                notifySuccess(mInitCallbacks);
            } else if (mStatus == INIT || mStatus == FAILED) {
                mStatus = LOADING;
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        NGASDK ngasdk = NGASDKFactory.getNGASDK();
                        Map<String, Object> map = new HashMap<>();
                        map.put("appId", appKey);
                        // The result arrives through mInitCallback, which takes the lock again
                        // before touching the status and the queue.
                        ngasdk.init(activity, map, mInitCallback);
                    }
                });
            } else if (mStatus == LOADING) {
                LogUtil.d(TAG, "Doing Initial, plz waiting");
            }
        }
    }

    public interface InitCallback {
        void onSuccessful();

        void onFailed(String msg);
    }
}
