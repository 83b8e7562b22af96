package com.tortaza.wd;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import adserver.AdServer;

/**
 * Runs the game in its host, Robolectric, with the stub ad server: a first start that asks for
 * the permissions, then what the game's JavaScript does. The log, with each script the JS bridge
 * receives (tag JsBridge), goes to stdout. Not a test: it asserts nothing, and surefire picks it
 * only by name (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class GameSession {

    /**
     * Prints the step, then pumps the main looper for a fixed second so background answers land.
     * Unlike MainLooper.runUntil, it waits for no condition and never times out.
     */
    private static void step(String what) throws InterruptedException {
        System.out.println("== " + what);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String describe(ViewGroup container) {
        return "banner container " + (container.getVisibility() == View.VISIBLE ? "visible" : "hidden")
                + ", " + container.getChildCount() + " banner(s) in it";
    }

    @Test
    public void play() throws Exception {
        // Routes Robolectric's log to stdout, which is the whole output of this session.
        ShadowLog.stream = System.out;
        AdServer.start();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        step("started; the game asks for " + Arrays.toString(asked) + ", and the user grants them");

        // Grants in the shadow first so later permission checks agree with the results passed
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] results = new int[asked.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // Answers with the request code the activity actually asked with.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
        step("permissions granted");

        ViewGroup content = activity.findViewById(android.R.id.content);
        // As in AppActivityTest, the banner container is the last child of the content view.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        System.out.println(describe(container));
        AdManager.showBanner();
        step("showBanner: " + describe(container));
        AdManager.showInterstitialAD();
        step("showInterstitialAD");
        AdManager.showReward(3);
        step("showReward(3)");
        AdManager.hideBanner();
        step("hideBanner: " + describe(container));
    }
}
