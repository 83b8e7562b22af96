/*
 * Robolectric tests of AdUnionVideo over position 4051 from the server config and two registered
 * type "5" positions for platforms "2" and "3". A full run must report loaded, show, complete and
 * closed in that order. Calling show before loading finishes must fail, with a fixed message on
 * two platforms and another failure on the third. A position missing from the config must fail
 * twice without waiting.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdUnionVideoTest {
    private final List<String> events = new ArrayList<>();
    private final OnAuVideoAdListener listener = new OnAuVideoAdListener() {
        @Override
        public void onVideoAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onVideoAdShow() {
            events.add("show");
        }

        @Override
        public void onVideoAdFailed(String message) {
            events.add("failed " + message);
        }

        @Override
        public void onVideoAdClicked() {
            events.add("clicked");
        }

        @Override
        public void onVideoAdClosed() {
            events.add("closed");
        }

        @Override
        public void onVideoAdComplete() {
            events.add("complete");
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUnionSDKTest.init(activity, "1086");
        PlatformDataRegistry.register("5", "video-2", new PlatformData("2", "VX1086A", "vx-video"));
        PlatformDataRegistry.register("5", "video-3", new PlatformData("3", "mtg-app", "mtg-video"));
    }

    @Test
    public void playsThroughOnEveryPlatform() throws Exception {
        for (String position : new String[]{"4051", "video-2", "video-3"}) {
            events.clear();
            AdUnionVideo video = new AdUnionVideo(activity, position, listener);
            MainLooper.runUntil(() -> events.contains("loaded"));
            video.show();
            MainLooper.runUntil(() -> events.contains("closed"));
            // Only the first four events are compared, so extra callbacks after closed do not fail
            // the test.
            assertEquals(position, "[loaded, show, complete, closed]", events.subList(0, 4).toString());
        }
    }

    @Test
    public void showBeforeLoadFails() throws Exception {
        for (String position : new String[]{"4051", "video-2"}) {
            events.clear();
            // show is called straight after construction, before loading can finish.
            new AdUnionVideo(activity, position, listener).show();
            // Loading still completes afterwards; by then the early show must already have
            // reported the fixed not-ready message.
            MainLooper.runUntil(() -> events.contains("loaded"));
            assertTrue(position, events.contains("failed AD not ready now!"));
        }
        events.clear();
        // Platform "3" fails with another message, so it is checked apart: the second of two
        // events must be a failure.
        new AdUnionVideo(activity, "video-3", listener).show();
        MainLooper.runUntil(() -> events.size() == 2);
        assertTrue(events.get(1).startsWith("failed"));
    }

    @Test
    public void positionTheConfigLacksFails() {
        new AdUnionVideo(activity, "no-such-video", listener).show();
        // Both callbacks arrive without waiting on the looper, and both must be failures.
        assertEquals(2, events.size());
        assertTrue(events.get(0).startsWith("failed"));
        assertTrue(events.get(1).startsWith("failed"));
    }
}
