/*
 * Tests CommonAliyunVideo's preload and show under Robolectric, storing each VideoEventListener
 * callback as a string in events. getStatusCode is checked after each stage: it should be 2 after
 * a load, 3 after a rewarded show and 4 after a config error.
 */
package com.valretix.platform.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.valretix.ValretixAdsError;
import com.valretix.listener.VideoEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonAliyunVideoTest {
    private final List<String> events = new ArrayList<>();
    private final VideoEventListener listener = new VideoEventListener() {
        @Override
        public void onAdLoaded(String ourBlockId) {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String ourBlockId, ValretixAdsError error, String msg) {
            events.add("load failed " + error);
        }

        @Override
        public void onVideoStarted(String ourBlockId, String platformName) {
            events.add("started " + ourBlockId + " " + platformName);
        }

        @Override
        public void onVideoClicked(String ourBlockId) {
            events.add("clicked");
        }

        @Override
        public void onVideoFinished(String ourBlockId, boolean isReward) {
            events.add("finished " + ourBlockId + " " + isReward);
        }

        @Override
        public void onVideoError(String ourBlockId, ValretixAdsError error, String msg) {
            events.add("play failed " + error);
        }
    };
    private Activity activity;
    private CommonAliyunVideo video;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A new instance is made before every test, so no status carries over between tests.
        video = new CommonAliyunVideo("Aliyun", "nga-app", "nga-app", 0);
    }

    @Test
    public void preloadThenShowRewards() throws Exception {
        video.preload(activity, "nga-app", "nga-pos", "block", listener);
        // Loading completes through the main looper, so the test waits for the loaded event before
        // checking the status.
        MainLooper.runUntil(() -> events.contains("loaded"));
        assertEquals(2, video.getStatusCode());

        // The last argument is the block named in later events: they carry 4051, not "block".
        video.show(activity, "block", "4051");
        // Waits for two more callbacks after the load: start first, then finish with reward true.
        MainLooper.runUntil(() -> events.size() == 3);
        // The platform name in the start event is the constructor's name with "-common" appended.
        assertEquals("started 4051 Aliyun-common", events.get(1));
        assertEquals("finished 4051 true", events.get(2));
        assertEquals(3, video.getStatusCode());
    }

    @Test
    public void emptyAppKeyIsAConfigError() {
        // An empty app key fails right away, with no looper run, and sets the status to 4.
        video.preload(activity, "nga-app", "", "block", listener);
        assertEquals("load failed CONFIG_ERROR", events.get(0));
        assertEquals(4, video.getStatusCode());
    }

    @Test
    public void showWithNothingLoadedIsAShowError() throws Exception {
        video.preload(activity, "nga-app", "", "block", listener);
        // Showing after a failed preload reports SHOW_ERROR through the looper, as the second
        // event.
        video.show(activity, "block", "4051");
        MainLooper.runUntil(() -> events.size() == 2);
        assertEquals("play failed SHOW_ERROR", events.get(1));
    }
}
