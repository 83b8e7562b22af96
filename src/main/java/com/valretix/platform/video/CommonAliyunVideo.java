/*
 * Adapts the NGA SDK rewarded video to the app's video platform interface. preload validates its
 * inputs, waits for AliyunInitManager to finish SDK init, then requests an ad on the UI thread.
 * The SDK's events arrive in AliyunVideoListener, which keeps the controller of a ready ad, tracks
 * the reward and first-show flags, and forwards results to the VideoEventListener. show plays the
 * ad if the controller has one cached, and most steps also send an event report tagged with the
 * current block id and platform name.
 */
package com.valretix.platform.video;

import android.app.Activity;
import android.text.TextUtils;

import cn.sirius.nga.NGASDKFactory;
import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;
import cn.sirius.nga.properties.NGAdController;

import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.common.utils.LogUtil;
import com.valretix.listener.VideoEventListener;
import com.valretix.platform.aliyun.AliyunInitManager;
import com.valretix.platform.core.IUIDestroy;
import com.valretix.platform.core.LogMsgConstants;

/**
 * Description :
 * 阿里云
 */

public class CommonAliyunVideo extends BaseVideoPlatform implements IUIDestroy {

    private final static String TAG = "ValretixAds_" + CommonAliyunVideo.class.getSimpleName();
    /**
     * Replaced on each preload; later SDK events go to whichever listener the last preload set.
     */
    private VideoEventListener mVideoEventListener;
    /**
     * Set by onReadyAd and cleared on close or destroy; show treats null as no ad ready.
     */
    private NGAVideoController mController;
    private AliyunVideoListener mAliyunVideoListener;
    // 平台上报接入平台状态：1-请求中，2-填充，3-曝光，4-错误
    private int mStatusCode = 0;
    // 当前广告位
    private String mOurBlockId;
    // 本次播放是否获得奖励
    private boolean isReward;
    // 记录是否第一次调用展示
    private boolean isFirstShow;
    /**
     * True from show until the next preload; onErrorAd uses it to report an error as a play
     * failure rather than a load failure.
     */
    private boolean isSdkShow;

    public CommonAliyunVideo(String adPlatformName, String appId, String appKey, int businessType) {
        super(adPlatformName, appId, appKey, businessType);
        mOurBlockId = "";
        isReward = false;
        isFirstShow = true;
        isSdkShow = false;
    }

    /**
     * The SDK objects are created and loadAd is called on the UI thread; each load gets a new
     * listener that replaces the previous one.
     */
    private void loadAd(final Activity activity, final String appId, final String appKey) {
        reportEvent("03");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAliyunVideoListener = new AliyunVideoListener();
                NGAVideoProperties videoProperties = new NGAVideoProperties(activity, appId, appKey);
                videoProperties.setListener(mAliyunVideoListener);
                NGASDKFactory.getNGASDK().loadAd(videoProperties);
            }
        });
    }

    @Override
    public void preload(final Activity activity, final String appId, final String appKey,
                        String blockId, VideoEventListener videoListener) {
        LogUtil.i(TAG, "preload aliyun : [appKey=" + appId + ",blockId=" + appKey + "]");
        mVideoEventListener = videoListener;
        // Resets the per-play flags so a fresh load starts without reward, with the started event
        // pending and with errors counted as load failures.
        this.isReward = false;
        this.isFirstShow = true;
        isSdkShow = false;

        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String error = LogMsgConstants.getParameterEmptyLogger("blockId");
            LogUtil.w(TAG, error);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, error);
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            mStatusCode = 4;
            String error = LogMsgConstants.getParameterEmptyLogger("appKey");
            LogUtil.w(TAG, error);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.CONFIG_ERROR, error);
            return;
        }
        if (activity == null) {
            String error = LogMsgConstants.getParameterEmptyLogger("activity");
            LogUtil.w(TAG, error);
            callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT, error);
            return;
        }

        // Init uses the appKey field from the base class, while the ad load uses the parameters;
        // the callback runs now if the SDK is already initialized, or later when init finishes.
        mStatusCode = 1;
        AliyunInitManager.getInstance().execute(this.appKey, activity, new AliyunInitManager.InitCallback() {
            @Override
            public void onSuccessful() {
                LogUtil.v(TAG, "init success");
                loadAd(activity, appId, appKey);
            }

            @Override
            public void onFailed(String msg) {
                LogUtil.w(TAG, "init failed : " + msg);
                callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, msg);
            }
        });

    }

    @Override
    public void show(final Activity activity, String blockId, String video) {
        LogUtil.i(TAG, "Aliyun show: " + video);
        // The block id is set only here, so reports and callbacks during preload carry the id from
        // the previous show, or an empty string before the first.
        mOurBlockId = video;
        isSdkShow = true;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread because SDK callbacks assign the controller; a missing
                // controller or empty cache fails the play instead of showing.
                if (mController != null && mController.hasCacheAd()) {
                    reportEvent("14");
                    mController.showAd();
                } else {
                    mStatusCode = 4;
                    callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.SHOW_ERROR, "No ready but call show");
                }
            }
        });

    }

    @Override
    public String[] requiredPermission() {
        return new String[0];
    }

    @Override
    public String getPlatformName() {
        return "Aliyun-common";
    }

    @Override
    public int getStatusCode() {
        return mStatusCode;
    }

    @Override
    public void onDestroy() {
        if (mController != null) {
            mController.destroyAd();
            mController = null;
        }
    }

    private void reportEvent(String eventCode) {
        ReportHelper.Builder builder = new ReportHelper.Builder()
                .setEventType(eventCode)
                .setBlockId(mOurBlockId)
                .setDspId(getPlatformName())
                .setDspVersion("2.4.31");
        ReportHelper.getInstance().reportVideo(builder);
    }

    private class AliyunVideoListener implements NGAVideoListener {

        @Override
        public void onClickAd() {
            LogUtil.i(TAG, "Aliyun Video onClickAd");
            reportEvent("06");
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoClicked(mOurBlockId);
            }
        }

        @Override
        public void onCloseAd() {
            LogUtil.i(TAG, "onCloseAd");
            mStatusCode = 3;
            // Dropping the controller means a second show without a new preload fails; the flags
            // reset so the next play reports its start and reward afresh.
            mController = null;
            reportEvent("07");
            // The reward report goes out only if onCompletedAd ran before the close.
            if (isReward) {
                reportEvent("08");
            }
            if (mVideoEventListener != null) {
                mVideoEventListener.onVideoFinished(mOurBlockId, isReward);
            }
            isFirstShow = true;
            isReward = false;
        }

        @Override
        public void onCompletedAd() {
            LogUtil.v(TAG, "Aliyun Video onCompletedAd");
            isReward = true;
        }

        @Override
        public void onErrorAd(int errCode, String errMsg) {
            LogUtil.w(TAG, "Aliyun Video onErrorAd code-->" + errCode + "  msg-->" + errMsg);
            mStatusCode = 4;

            // Errors after show are reported as play failures, earlier ones as load failures.
            if (isSdkShow)
                callbackPlayFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                        "code:" + errCode + "   message:" + errMsg);
            else
                callbackLoadFailed(mVideoEventListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR,
                        "code:" + errCode + "   message:" + errMsg);
        }

        @Override
        public <T extends NGAdController> void onReadyAd(T ngAdController) {
            LogUtil.i(TAG, "Aliyun Video onReadyAd");
            mController = (NGAVideoController) ngAdController;
            mStatusCode = 2;
            reportEvent("04");
            if (mVideoEventListener != null) {
                mVideoEventListener.onAdLoaded(mOurBlockId);
            }
        }

        @Override
        public void onRequestAd() {
            LogUtil.v(TAG, "Aliyun Video onRequestAd");
        }

        @Override
        public void onShowAd() {
            LogUtil.i(TAG, "Aliyun Video onShowAd");

            // isFirstShow limits the started report and callback to the first onShowAd of each
            // play.
            if (isFirstShow) {
                reportEvent("05");
                isFirstShow = false;
                if (mVideoEventListener != null) {
                    mVideoEventListener.onVideoStarted(mOurBlockId, getPlatformName());
                }
            }
        }
    }
}
