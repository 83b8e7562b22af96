/*
 * Checks, under Robolectric, that an API made by NativeAdFactory for a registered native position
 * preloads a view, sizes it from the requested NativeAdSize and passes it to onNativeAdLoaded. It
 * also checks that onAdDestroy takes that view out of its parent and that an unregistered position
 * gives null. The platform data is registered before createApi is called, under the same position
 * key.
 */
package com.elvatix.adunion.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;
import com.elvatix.adunion.nativead.api.NativeAdApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class NativeAdFactoryTest {

    @Test
    public void preloadHandsOnTheRenderedViewAndDestroyRemovesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformData data = new PlatformData("1", "gdt-app", "gdt-native");
        // The key here, "native-1", is the one createApi gets below; "no-such-native" at the end
        // has no such entry.
        PlatformDataRegistry.register("4", "native-1", data);
        final List<View> views = new ArrayList<>();
        NativeAdApi api = NativeAdFactory.getInstance().createApi("native-1");
        api.preload(activity, data, new NativeAdSize(300, 200), new AuNativeAdListener() {
            @Override
            public void onNativeAdLoaded(View view) {
                views.add(view);
            }

            @Override
            public void onNativeAdError(String errMsg) {
            }

            @Override
            public void onNativeAdExposure() {
            }

            @Override
            public void onNativeAdClicked() {
            }

            @Override
            public void onNativeAdClosed() {
            }
        });
        // The load callback comes through Robolectric's paused main looper, so the test runs the
        // looper until the view is in the list or ten seconds pass.
        MainLooper.runUntil(() -> !views.isEmpty());
        // 300 is the width given in the NativeAdSize passed to preload.
        assertEquals(300, views.get(0).getLayoutParams().width);
        FrameLayout container = new FrameLayout(activity);
        // The view is given a parent so that its removal on destroy shows up in the child count.
        container.addView(views.get(0));

        api.onAdDestroy();
        assertEquals(0, container.getChildCount());
        assertNull(NativeAdFactory.getInstance().createApi("no-such-native"));
    }
}
