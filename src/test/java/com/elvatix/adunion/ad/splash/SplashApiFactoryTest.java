/*
 * Robolectric tests of SplashApiFactory. setUp registers type "2" positions for platforms "1" and
 * "2", plus one with an empty platform position id. load gets an API for a position and records
 * each event together with the container's child count. A working splash must be exposed with one
 * child in the container and, after five seconds of looper time, dismissed with the container
 * empty.
 */
package com.elvatix.adunion.ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuSplashAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashApiFactoryTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Registered directly without SDK init, so these tests never call the config server.
        PlatformDataRegistry.register("2", "splash-1", new PlatformData("1", "gdt-app", "gdt-splash"));
        PlatformDataRegistry.register("2", "splash-2", new PlatformData("2", "VX1086A", "vx-splash"));
        // Platform "1" with an empty position id, which must end in a load failure.
        PlatformDataRegistry.register("2", "splash-empty", new PlatformData("1", "gdt-app", ""));
    }

    private void load(String position) {
        // The API is chosen by position and then given the registry entry for the same position
        // under type "2".
        SplashApiFactory.getInstance().createApi(position).loadSplash(activity, container,
                PlatformDataRegistry.getPlatformData("2", position), new OnAuSplashAdListener() {
                    @Override
                    public void onSplashLoadFailed(String errMsg) {
                        events.add("failed");
                    }

                    @Override
                    public void onSplashExposure() {
                        // The child count at callback time shows whether the splash view is in the
                        // container.
                        events.add("exposure " + container.getChildCount());
                    }

                    @Override
                    public void onSplashClicked() {
                        events.add("clicked");
                    }

                    @Override
                    public void onSplashDismissed() {
                        events.add("dismissed " + container.getChildCount());
                    }
                });
    }

    @Test
    public void splashShowsThenIsDismissed() throws Exception {
        for (String position : new String[]{"splash-1", "splash-2"}) {
            // events is shared across positions, so it is cleared for each one.
            events.clear();
            load(position);
            MainLooper.runUntil(() -> !events.isEmpty());
            assertEquals(position, "[exposure 1]", events.toString());
            // Advances the main looper's clock by five seconds, which must be enough for the
            // splash to dismiss itself.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(position, "[exposure 1, dismissed 0]", events.toString());
        }
    }

    @Test
    public void emptyPlatformPositionFails() throws Exception {
        load("splash-empty");
        MainLooper.runUntil(() -> !events.isEmpty());
        assertEquals("[failed]", events.toString());
        // A position absent from the registry yields no API, and createApi returns null.
        assertTrue(SplashApiFactory.getInstance().createApi("no-such-splash") == null);
    }
}
