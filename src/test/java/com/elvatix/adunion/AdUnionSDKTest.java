/*
 * Robolectric tests of SDK init against AdServer. The static init helper is shared by the other ad
 * tests: it starts the server, calls AdUnionSDK.init and returns the recorded events once the
 * first callback arrives. App 1086 must succeed and fill both PlatformDataRegistry and
 * ClientProperties. Unknown app 9999 must fail.
 */
package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.valretix.core.ClientProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class AdUnionSDKTest {

    /**
     * Starts the SDK for the game's app 1086 on the stub server and waits for its answer.
     */
    public static List<String> init(Activity activity, String appId) throws Exception {
        // Runs on every init call, and each setUp in the other ad tests calls init.
        AdServer.start();
        final List<String> events = new ArrayList<>();
        AdUnionSDK.init(activity, appId, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                events.add("succeed");
            }

            @Override
            public void onFailed(String errMsg) {
                events.add("failed");
            }
        });
        // Only the first callback is awaited; a later one would still be appended to the returned
        // list.
        MainLooper.runUntil(() -> !events.isEmpty());
        return events;
    }

    @Test
    public void initFillsTheRegistry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[succeed]", init(activity, "1086").toString());
        // Registry lookups take the ad type first, then the position: type "1", position 4132
        // gives platform "2" with app id VX1086A.
        PlatformData banner = PlatformDataRegistry.getPlatformData("1", "4132");
        assertEquals("2", banner.name);
        assertEquals("VX1086A", banner.appId);
        assertEquals("gdt-4050", PlatformDataRegistry.getPlatformData("3", "4050").positionId);
        assertEquals("1", PlatformDataRegistry.getPlatformData("5", "4051").name);
        // After init sAppKey must equal VX1086A, the same value as the banner entry's app id.
        assertEquals("VX1086A", ClientProperties.sAppKey);
        assertTrue(ClientProperties.sApplicationContext != null);
    }

    @Test
    public void unknownAppFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("[failed]", init(activity, "9999").toString());
    }
}
