/*
 * Connects a Cocos2d-x game to an ad SDK. init stores the activity and the banner container,
 * checks two runtime permissions, and starts the SDK; the SDK's success callback then preloads a
 * banner, an interstitial and a rewarded video. Each show method either uses a preloaded ad or
 * loads one that shows itself once it is ready. While initialization has not succeeded, a show
 * method retries initialization instead. Rewarded-video results go back to JavaScript through the
 * Cocos2d-x bridge on the GL thread, tagged by the index given to showReward. All state is static
 * and shared with the SDK listeners, so init must run before any other call.
 */
package com.tortaza.wd;

import android.Manifest;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tortaza.wd.grant.PermissionsManager;
import com.tortaza.wd.grant.PermissionsResultAction;
import com.elvatix.adunion.AdUnionBanner;
import com.elvatix.adunion.AdUnionInterstitial;
import com.elvatix.adunion.AdUnionSDK;
import com.elvatix.adunion.AdUnionVideo;
import com.elvatix.adunion.listener.OnAuBannerAdListener;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdManager {

    private static String TAG = "log.4399ad";
    /**
     * Set by init; every load, show and callback method dereferences it, so init must run first.
     */
    private static Cocos2dxActivity activity;
    private static ViewGroup bannerContainer; //banner容器
    private static AdUnionInterstitial adUnionInterstitial; //交互
    private static AdUnionVideo videoAd; //激励视频
    private static AdUnionBanner adUnionBanner; //banner

    /**
     * Set only by the SDK init listener. While it is false, each show method retries
     * initialization instead of showing an ad.
     */
    private static boolean initSuccess; //初始化成功
    /**
     * Set when a video plays to completion and cleared on close, so a video closed early yields no
     * success callback.
     */
    private static boolean rewarded; //激励视频是否成功
    private static boolean rewardRequested; // set by showReward until the request is answered

    /**
     * Last index passed to showReward, or -1 until the first request. The success call echoes it
     * as is, and the fail call maps it to 1 or 2.
     */
    private static int index = -1; //激励视频id
    /**
     * All state is static, so this instance carries none.
     */
    private static AdManager instance = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * 监听初始化广告SDK json请求回调的listener 影响加载广告失败
     */
    private static OnAuInitListener onAuInitListener = new OnAuInitListener() {
        @Override
        public void onSucceed() {
            Log.v(TAG, "初始化SDK成功");
            initSuccess = true;
            // Preloads all three ads with isInit true, so each ad is held without being shown and
            // the banner's visibility is not changed.
            loadBanner(true);
            loadInterstialAD(true);
            loadReward(true);
        }

        @Override
        public void onFailed(String errMsg) {
            Log.v(TAG, "初始化SDK失败");
            initSuccess = false;
        }
    };

    private static void initSDK(Cocos2dxActivity activity) {
        AdUnionSDK.init(activity, Constants.APP_ID, onAuInitListener);
    }

    /**
     * 初始化SDK
     */
    public static void init(Cocos2dxActivity activity, ViewGroup bannerContainer) {
        AdManager.activity = activity;
        AdManager.bannerContainer = bannerContainer;
        // Initializes at once when both permissions are already held; otherwise initialization
        // waits for a permission result.
        if (checkPermission(activity)) {
            initSDK(activity);
        } else {
            requestPermission(activity);
        }
    }

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * 检查用户是否给应用授权动态权限
     */
    private static boolean checkPermission(Cocos2dxActivity activity) {
        return PermissionsManager.getInstance().hasAllPermissions(activity, PERMISSIONS);
    }

    /**
     * 请求用户给予其他权限
     */
    private static void requestPermission(final Cocos2dxActivity activity) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, PERMISSIONS
                    , new PermissionsResultAction() {
                        @Override
                        public void onGranted() {
                            initSDK(activity);
                        }

                        @Override
                        public void onDenied(String permission) {
                            Toast.makeText(activity, "应用缺少必要权限", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * 申请权限回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        /* Interface to the PermissionsManager for notifying when a permission
         * request has been completed. This is necessary because Android converts most
         * communication with system services to asynchronous communication, so your
         * callback will not be called after requestPermission(permission[], int) returns
         * but rather at some future point (usually the next iteration of the main
         * thread's looper).
         */
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
        // An empty result array passes this check, because the loop finds no denial. The call uses
        // the activity stored by init.
        if (hasAllPermissionsGranted(grantResults)) {
            initSDK(activity);
        } else {
            Toast.makeText(activity, "游戏缺少必要权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查权限是否通过
     */
    private static boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 加载横幅广告
     */
    public static void loadBanner(final boolean isInit) {
        // Each call creates a new banner object and replaces the previous reference.
        adUnionBanner = new AdUnionBanner();
        adUnionBanner.loadBanner(activity, Constants.BANNER_ID, new OnAuBannerAdListener() {
            @Override
            public void onBannerLoaded(View view) {
                Log.v(TAG, "onBannerLoaded");
                // A View can have only one parent, so the banner is detached from any earlier
                // parent first; otherwise addView would throw.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // Clearing the container first keeps at most one banner in it.
                bannerContainer.removeAllViews();
                bannerContainer.addView(view);
                // A preload leaves the visibility as it was, while a load requested by showBanner
                // makes the container visible.
                if (!isInit) bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(String errorMsg) {
                Log.v(TAG, "加载失败: " + errorMsg);
            }

            @Override
            public void onBannerClicked() {
                Log.v(TAG, "广告被点击");
            }

            @Override
            public void onBannerClosed() {
                Log.v(TAG, "广告被关闭");
            }
        });
    }

    /**
     * 显示横幅广告
     */
    public static void showBanner() {
        // After initialization succeeds, the banner is only preloaded, so the caller must call
        // showBanner again to see it.
        if (!initSuccess) {
            initSDK(activity);
        } else if (adUnionBanner != null && bannerContainer.getChildCount() != 0) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            loadBanner(false);
        }
    }

    /**
     * 关闭横幅广告
     */
    public static void hideBanner() {
        // GONE hides the container but keeps the loaded banner inside it, so the next showBanner
        // only has to make it visible.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 加载插屏广告
     */
    public static void loadInterstialAD(final boolean isInit) {
        // Each call reassigns the field, and the listener shows the ad through that field, which
        // then holds this new object.
        adUnionInterstitial = new AdUnionInterstitial(activity, Constants.INTERSTIAL_ID, new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded() {
                Log.v(TAG, "Intertitial loaded and show");
                // Only a load started by showInterstitialAD shows the ad as soon as it has loaded.
                if (!isInit) adUnionInterstitial.show();
            }

            @Override
            public void onInterstitialLoadFailed(String errMsg) {
                Log.v(TAG, "onInterstitialLoadFailed: " + errMsg);
            }

            @Override
            public void onInterstitialClicked() {
                Log.v(TAG, "Intertitial clicked");
            }

            @Override
            public void onInterstitialClosed() {
                Log.v(TAG, "Intertitial closed");
            }
        });
    }

    /**
     * 显示插屏广告
     */
    public static void showInterstitialAD() {
        if (!initSuccess) {
            initSDK(activity);
        } else if (adUnionInterstitial != null) {
            // Shows the object created by the last load; onInterstitialClosed only logs, so the
            // same object is shown again on the next call.
            adUnionInterstitial.show();
        } else {
            loadInterstialAD(false);
        }
    }

    /**
     * 加载激励视频广告
     */
    public static void loadReward(final boolean isInit) {
        videoAd = new AdUnionVideo(activity, Constants.REWARD_ID, new OnAuVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                // A load started by showReward shows the video as soon as it is ready, while a
                // preload waits.
                if (!isInit) videoAd.show();
                Log.v(TAG, "onVideoAdLoaded");
            }

            @Override
            public void onVideoAdShow() {
                Log.v(TAG, "onVideoAdShow");
            }

            @Override
            public void onVideoAdFailed(String errMsg) {
                Log.v(TAG, "onVideoAdFailed: " + errMsg);
                // Only a failure that answers a showReward is reported; a failed background
                // preload stays silent.
                if (rewardRequested) {
                    rewardRequested = false;
                    failCallback();
                }
            }

            @Override
            public void onVideoAdClicked() {
                Log.v(TAG, "onVideoAdClicked");
            }

            @Override
            public void onVideoAdClosed() {
                Log.v(TAG, "onVideoAdClosed");
                // Success is reported only if onVideoAdComplete fired before the close. For
                // example, completion and then close with index 3 sends onNativeAndroidSuccess(3).
                if (rewarded) {
                    successCallback();
                    rewarded = false;
                }
                rewardRequested = false;
                // Preloads the next video, so a later showReward can call show directly.
                loadReward(true);
            }

            @Override
            public void onVideoAdComplete() {
                Log.v(TAG, "onVideoAdComplete");
                rewarded = true;
            }
        });
    }

    /**
     * 显示激励视频广告
     */
    public static void showReward(int index) {
        // The index is stored before any branch, so the callbacks use it whichever path runs.
        AdManager.index = index;
        // The request is marked before showing, so a failure on any path is reported back.
        rewardRequested = true;
        // After a retried initialization the video is only preloaded and not shown; only a failed
        // preload would answer this request.
        if (!initSuccess) {
            initSDK(activity);
        } else if (videoAd != null) {
            videoAd.show();
        } else {
            loadReward(false);
        }
    }

    private static void successCallback() {
        // The call is posted to the GL thread, where the Cocos2d-x script engine runs.
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.sun.mainjs.onNativeAndroidSuccess(" + index + ")");
            }
        });
    }

    private static void failCallback() {
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Sends 2 when index is above 7 and 1 otherwise. For example, index 9 gives
                // onNativeAndroidFail(2) and index 3 gives onNativeAndroidFail(1).
                Cocos2dxJavascriptJavaBridge.evalString("cc.sun.mainjs.onNativeAndroidFail(" + (index > 7 ? 2 : 1) + ")");
            }
        });
    }
}
