/*
 * Drives AppActivity end to end under Robolectric against the local AdServer. It covers startup
 * with and without the phone-state and storage permissions, SDK init failure and retry, and
 * AdManager's banner, interstitial and reward calls. Results are read from log messages under the
 * ad tag, and under JsBridge for the script calls that reach the game, so each asserted string
 * must match a logged message exactly. setUp starts the server, which happens only once per
 * process, and rewrites today's banner show record. startPreloaded grants the permissions first
 * and then waits until all three ad kinds have logged their load.
 */
package com.tortaza.wd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adserver.AdServer;
import support.BannerRecords;
import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * These are the two permissions the game asks for; one test compares the activity's request
     * with this array in this order.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application application = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        BannerRecords.restore();
    }

    /**
     * The messages logged with the tag, in order.
     */
    static List<String> logs(String tag) {
        // ShadowLog keeps every record, so each call reads all messages logged so far, and
        // conditions polled by runUntil see new ones as they arrive.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> adLogs() {
        return logs("log.4399ad");
    }

    private ViewGroup bannerContainer(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view as the banner container, so this depends on the
        // container being added after all other content.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Starts the game with the permissions granted and waits until every ad is preloaded.
     */
    private AppActivity startPreloaded() throws Exception {
        shadowOf(application).grantPermissions(PERMISSIONS);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // containsAll ignores order, so the three load messages may arrive in any order.
        MainLooper.runUntil(() -> adLogs().containsAll(Arrays.asList(
                "onBannerLoaded", "Intertitial loaded and show", "onVideoAdLoaded")));
        return activity;
    }

    @Test
    public void startWithPermissionsPreloadsEveryAd() throws Exception {
        AppActivity activity = startPreloaded();
        // The SDK-init success message must be the very first ad log of the run.
        assertEquals("初始化SDK成功", adLogs().get(0));
        ViewGroup container = bannerContainer(activity);
        assertEquals(1, container.getChildCount());
        // After preload the banner is already in the container, but the container stays GONE until
        // showBanner is called.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void startWithoutPermissionsAsksThenInitialisesOnGrant() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Without granted permissions, the activity requests both of them, in PERMISSIONS order.
        assertEquals(Arrays.asList(PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));

        shadowOf(application).grantPermissions(PERMISSIONS);
        // Feeds the grant back with request code 1, the way the system would answer the request.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        MainLooper.runUntil(() -> adLogs().contains("初始化SDK成功"));
    }

    @Test
    public void deniedPermissionShowsToast() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // One denial out of the two is enough to raise the toast and to keep the SDK from
        // initialising.
        activity.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("游戏缺少必要权限", ShadowToast.getTextOfLatestToast());
        assertTrue(!adLogs().contains("初始化SDK成功"));
    }

    @Test
    public void showBannerShowsAndHideBannerHides() throws Exception {
        AppActivity activity = startPreloaded();
        ViewGroup container = bannerContainer(activity);
        AdManager.showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        AdManager.hideBanner();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void showBannerBeforeTheSdkIsUpRetriesInit() throws Exception {
        android.os.Bundle metaData = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
        String server = metaData.getString("com.elvatix.adunion.SERVER");
        metaData.putString("com.elvatix.adunion.SERVER", "http://127.0.0.1:1");
        shadowOf(application).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(AppActivity.class).setup();
        MainLooper.runUntil(() -> adLogs().contains("初始化SDK失败"));

        // With the address put back, showBanner is expected to start init again, and this time
        // init succeeds.
        metaData.putString("com.elvatix.adunion.SERVER", server);
        AdManager.showBanner();
        MainLooper.runUntil(() -> adLogs().contains("初始化SDK成功"));
    }

    @Test
    public void showInterstitialShowsThePreloadedOne() throws Exception {
        startPreloaded();
        AdManager.showInterstitialAD();
        MainLooper.runUntil(() -> adLogs().contains("Intertitial closed"));
    }

    @Test
    public void completedRewardReachesTheGame() throws Exception {
        startPreloaded();
        AdManager.showReward(3);
        // The reward argument 3 comes back as the argument of the success call that the bridge
        // evaluates.
        MainLooper.runUntil(() -> logs("JsBridge").contains("cc.sun.mainjs.onNativeAndroidSuccess(3)"));
    }

    @Test
    public void failedRewardTellsTheGameByIndex() throws Exception {
        startPreloaded();
        // a second tap while the video plays finds it shown already
        AdManager.showReward(3);
        AdManager.showReward(3);
        // showReward(3) fails with index 1 and showReward(8) fails with index 2, so the game is
        // told by an index, not by the argument.
        MainLooper.runUntil(() -> logs("JsBridge").contains("cc.sun.mainjs.onNativeAndroidFail(1)"));
        // Waits until a load is logged after the close, so the next pair of calls finds a freshly
        // loaded video.
        MainLooper.runUntil(() -> adLogs().lastIndexOf("onVideoAdLoaded") > adLogs().indexOf("onVideoAdClosed"));

        AdManager.showReward(8);
        AdManager.showReward(8);
        MainLooper.runUntil(() -> logs("JsBridge").contains("cc.sun.mainjs.onNativeAndroidFail(2)"));
    }
}
