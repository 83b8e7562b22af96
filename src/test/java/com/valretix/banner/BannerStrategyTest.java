/*
 * Tests banner loading and showing through the BannerStrategy singleton against the local
 * AdServer, and also the config processor's limit check and BlockPlatformMap. setUp starts the
 * server, restores today's show record for block 4132 and builds an activity. load waits on the
 * main looper until the first event arrives. Load and interaction listeners both write into one
 * events list, so tests index it by arrival order: the load result is at 0 and show results follow
 * it.
 */
package com.valretix.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.valretix.ValretixAds;
import com.valretix.ValretixBannerAd;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;
import com.valretix.banner.config.BannerConfigProcessor;
import com.valretix.banner.platform.BlockPlatformMap;
import com.valretix.core.config.AdConfigManager;
import com.valretix.core.helper.ShowLimitHelper;
import com.valretix.platform.core.IPlatform;
import com.valretix.platform.core.PlatformStatusListener;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adserver.AdServer;
import support.BannerRecords;
import support.MainLooper;

@RunWith(RobolectricTestRunner.class)
public class BannerStrategyTest {
    /**
     * This is the game's banner block, the same one whose show record BannerRecords restores.
     */
    private static final String BLOCK = "4132";

    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        AdServer.start();
        BannerRecords.restore();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ValretixBannerAd.AdLoadListener loadListener() {
        return new ValretixBannerAd.AdLoadListener() {
            @Override
            public void onAdLoadFailed(String ourBlockId, int errorCode, String msg) {
                events.add("failed " + ourBlockId + " " + errorCode);
            }

            @Override
            public void onAdLoaded(String ourBlockId) {
                events.add("loaded " + ourBlockId);
            }
        };
    }

    private ValretixBannerAd.AdInteractionListener interactionListener() {
        return new ValretixBannerAd.AdInteractionListener() {
            @Override
            public void onAdDisplay(String ourBlockId) {
                events.add("display " + ourBlockId);
            }

            @Override
            public void onAdError(String ourBlockId, int errorCode, String msg) {
                events.add("error " + ourBlockId + " " + errorCode);
            }

            @Override
            public void onAdClicked(String ourBlockId) {
                events.add("clicked " + ourBlockId);
            }

            @Override
            public void onAdClose(String ourBlockId) {
                events.add("close " + ourBlockId);
            }
        };
    }

    private void load(String block) throws Exception {
        BannerStrategy.getInstance().load(block, activity, loadListener());
        // Waits only for the first event, so anything that comes later must be waited for
        // separately.
        MainLooper.runUntil(() -> !events.isEmpty());
    }

    @Test
    public void loadsThenShowsThePriorTierBanner() throws Exception {
        final List<String> shown = new ArrayList<>();
        // Subscribes to the shared PlatformStatusListener for show statuses, to see which platform
        // entry displayed the banner.
        PlatformStatusListener.get().subscribe(new PlatformStatusListener.IReceiver() {
            @Override
            public void receiveLoadStatus(PlatformStatusListener.StatusBean bean) {
            }

            @Override
            public void receiveShowStatus(PlatformStatusListener.StatusBean bean) {
                shown.add(bean.getPlatformId() + " " + bean.getLifeCode());
            }
        });
        load(BLOCK);
        assertEquals("loaded " + BLOCK, events.get(0));
        assertTrue(BannerStrategy.getInstance().isLoadSuccessful(BLOCK));

        FrameLayout container = new FrameLayout(activity);
        BannerStrategy.getInstance().chooseAndShow(BLOCK, container, activity, interactionListener());
        assertEquals("display " + BLOCK, events.get(1));
        assertEquals(1, container.getChildCount());
        // Expects the platform id of this block's prior-tier entry, together with life code 13.
        assertEquals("gdt-app-1086_4132-prior 13", shown.get(0));

        FrameLayout banner = (FrameLayout) container.getChildAt(0);
        // A click on the banner frame reports a click, and a click on its first child closes the
        // banner and removes it from the container, with close recorded after click.
        banner.performClick();
        banner.getChildAt(0).performClick();
        assertEquals("clicked " + BLOCK, events.get(2));
        assertEquals("close " + BLOCK, events.get(3));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void overLimitBlockGets5003() throws Exception {
        load(BLOCK);
        // Records 20 shows for the block; after that, chooseAndShow is expected to refuse it with
        // error 5003 instead of displaying it.
        for (int i = 0; i < 20; i++) {
            ShowLimitHelper.updateShowLimit(BLOCK);
        }
        BannerStrategy.getInstance().chooseAndShow(BLOCK, new FrameLayout(activity), activity, interactionListener());
        assertEquals("error " + BLOCK + " 5003", events.get(1));
    }

    @Test
    public void unknownBlockGets4001() throws Exception {
        load("9999");
        assertEquals("failed 9999 4001", events.get(0));
    }

    @Test
    public void refusedConfigGives500101() throws Exception {
        // No config may have been fetched yet in this run, hence the null check. Its timestamp is
        // set to 0 before init with the app key "unknown-app", whose config the server is expected
        // to refuse.
        GlobalConfig config = AdConfigManager.getInstance().getConfigProcessor(7, null).getGlobalConfig();
        if (config != null) {
            config.setTimeStamp(0);
        }
        ValretixAds.init(RuntimeEnvironment.getApplication(), "unknown-app");
        load(BLOCK);
        assertEquals("failed " + BLOCK + " 500101", events.get(0));
    }

    @Test
    public void entriesOfAThirdPartyWithoutAppInfoAreSkipped() throws Exception {
        load(BLOCK);
        // Adds a block whose only entries name the third party OTHER, which has no app info. These
        // entries are skipped, and with nothing left the load reports 4001, the same as for an
        // unknown block.
        AdConfigManager.getInstance().getConfigProcessor(7, null).getThirdPartyBlockInfos().put("4199",
                new ThirdPartyBlockInfo(new JSONObject("{\"blockId\": \"4199\","
                        + " \"configs\": [{\"thirdPartyName\": \"OTHER\", \"thirdBlockId\": \"o\", \"rate\": 0.5}],"
                        + " \"prioritConfig\": [{\"thirdPartyName\": \"OTHER\", \"thirdPartyBlockId\": \"o\", \"index\": 1}]}")));
        // Clears the first load's event, since load only waits until the list is non-empty.
        events.clear();
        load("4199");
        assertEquals("failed 4199 4001", events.get(0));
    }

    @Test
    public void limitCheckFindsTheConfigItself() throws Exception {
        load(BLOCK);
        // isOverLimit is called on a newly made processor, which has to reach the config loaded
        // above on its own; the restored record is not over the limit.
        assertFalse(new BannerConfigProcessor().isOverLimit(BLOCK));
    }

    @Test
    public void platformMapKeepsOneInstancePerIdAndForgetsRemovedOnes() {
        BlockPlatformMap<IPlatform> map = new BlockPlatformMap<>();
        // IPlatform is written as a lambda that returns its id, and both entries return gdt_1
        // under different blocks.
        IPlatform first = () -> "gdt_1";
        map.putPlatform(BLOCK, first);
        map.putPlatform("4133", () -> "gdt_1");
        // The second put keeps the first instance for that id.
        assertSame(first, map.getPlatformById("gdt_1"));
        // Removing that one instance empties the map, even though it was put under two blocks.
        map.removePlatform(first);
        assertTrue(map.getAllPlatforms().isEmpty());
    }
}
