/*
 * Robolectric tests of AdUnionBanner. Before each test the SDK is started for app 1086 and
 * BannerRecords.restore is called. A banner is then loaded by position, with every listener
 * callback recorded as a string in events. A known position must deliver one loaded view whose
 * single child fires clicked when clicked; an unknown position must fail.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvatix.adunion.listener.OnAuBannerAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.BannerRecords;
import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdUnionBannerTest {
    private final List<String> events = new ArrayList<>();
    private final List<View> views = new ArrayList<>();
    private final OnAuBannerAdListener listener = new OnAuBannerAdListener() {
        @Override
        public void onBannerLoaded(View view) {
            views.add(view);
            events.add("loaded");
        }

        @Override
        public void onBannerFailed(String errorMsg) {
            events.add("failed " + errorMsg);
        }

        @Override
        public void onBannerClicked() {
            events.add("clicked");
        }

        @Override
        public void onBannerClosed() {
            events.add("closed");
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test re-runs SDK init, so the registry and ClientProperties are filled before any
        // banner call.
        AdUnionSDKTest.init(activity, "1086");
        BannerRecords.restore();
    }

    @Test
    public void loadedViewHoldsTheBanner() throws Exception {
        new AdUnionBanner().loadBanner(activity, "4132", listener);
        // Loading finishes asynchronously, so MainLooper.runUntil waits until the first callback
        // has arrived.
        MainLooper.runUntil(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        ViewGroup layout = (ViewGroup) views.get(0);
        assertEquals(1, layout.getChildCount());
        // performClick runs synchronously, so clicked is expected without waiting again.
        layout.getChildAt(0).performClick();
        assertEquals("[loaded, clicked]", events.toString());
    }

    @Test
    public void unknownPositionFails() {
        new AdUnionBanner().loadBanner(activity, "no-such-banner", listener);
        // There is no wait here, so the failure for an unknown position must be reported during
        // loadBanner itself.
        assertTrue(events.get(0).startsWith("failed"));
    }
}
