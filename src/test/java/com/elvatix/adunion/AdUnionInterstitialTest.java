/*
 * Robolectric tests of AdUnionInterstitial. setUp starts the SDK for app 1086 and registers two
 * more type "3" positions naming platforms "2" and "3", so a show-and-close run over those and the
 * configured position 4050 covers three platforms. Each run must end in closed with no failure
 * along the way. An unknown position must fail at once. Another test reaches the GDT adapter's SDK
 * listener by reflection, calls onNoAD with a null error and expects the fallback message.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.interstitial.impl.GdtInterstitialAdapter;
import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdUnionInterstitialTest {
    private final List<String> events = new ArrayList<>();
    private final OnAuInterstitialAdListener listener = new OnAuInterstitialAdListener() {
        @Override
        public void onInterstitialLoaded() {
            events.add("loaded");
        }

        @Override
        public void onInterstitialLoadFailed(String errMsg) {
            events.add("failed " + errMsg);
        }

        @Override
        public void onInterstitialClicked() {
            events.add("clicked");
        }

        @Override
        public void onInterstitialClosed() {
            events.add("closed");
        }
    };
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUnionSDKTest.init(activity, "1086");
        // These are registered after init and add to the entries filled from the server config,
        // which supplies 4050.
        PlatformDataRegistry.register("3", "inter-2", new PlatformData("2", "VX1086A", "vx-inter"));
        PlatformDataRegistry.register("3", "inter-3", new PlatformData("3", "mtg-app", "mtg-inter"));
    }

    @Test
    public void showsAndClosesOnEveryPlatform() throws Exception {
        for (String position : new String[]{"4050", "inter-2", "inter-3"}) {
            // events is shared across iterations, so it is cleared for each position to keep
            // earlier callbacks out of the checks.
            events.clear();
            AdUnionInterstitial interstitial = new AdUnionInterstitial(activity, position, listener);
            MainLooper.runUntil(() -> events.contains("loaded"));
            // show comes only after loaded; the next wait then covers the whole display until
            // closed.
            interstitial.show();
            MainLooper.runUntil(() -> events.contains("closed"));
            // The position is the assertion message, so a failure names the position whose
            // platform broke.
            assertEquals(position, "closed", events.get(events.size() - 1));
            assertTrue(position, !events.toString().contains("failed"));
        }
    }

    @Test
    public void unknownPositionFails() {
        new AdUnionInterstitial(activity, "no-such-interstitial", listener);
        // Checked right after the constructor, so an unknown position must fail synchronously.
        assertTrue(events.get(0).startsWith("failed"));
    }

    @Test
    public void noAdWithoutAnErrorObjectStillFails() throws Exception {
        GdtInterstitialAdapter adapter = new GdtInterstitialAdapter();
        // Drives the GDT adapter directly with app id 1086 and position 4050, bypassing the
        // registry.
        adapter.loadInterstitial(activity, new PlatformData("1", "1086", "4050"), listener);
        // Reflection reaches the adapter's private interstitialAd and the SDK listener stored in
        // it, so renaming either field breaks this test.
        Object ad = field(adapter, "interstitialAd");
        ((AbstractInterstitialADListener) field(ad, "listener")).onNoAD(null);
        // Passes only if a null AdError is reported with the message "no ad filling".
        MainLooper.runUntil(() -> events.contains("failed no ad filling"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
