/*
 * Checks the FeedAdFactory singleton as plain JUnit, without Robolectric. Adapters are cached per
 * argument set until onDestroy clears them, and only listed platforms are made.
 */
package com.valretix.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valretix.platform.feed.BaseFeedAdAdapter;
import com.valretix.platform.feed.MTGFeedAdAdapter;

import org.junit.Test;

public class FeedAdFactoryTest {

    @Test
    public void mobvistaAdapterIsMadeOncePerKey() {
        FeedAdFactory factory = FeedAdFactory.getInstance();
        BaseFeedAdAdapter adapter = factory.getPlatform("Mobvista", "feed-a", "dsp", "mtg-1");
        assertTrue(adapter instanceof MTGFeedAdAdapter);
        // The same arguments give back the same adapter; changing the second argument gives a new
        // one, so that argument is part of the cache key.
        assertSame(adapter, factory.getPlatform("Mobvista", "feed-a", "dsp", "mtg-1"));
        assertNotSame(adapter, factory.getPlatform("Mobvista", "feed-b", "dsp", "mtg-1"));
        factory.onDestroy();
        // After onDestroy the cache is gone, so the same arguments make a new adapter.
        assertNotSame(adapter, factory.getPlatform("Mobvista", "feed-a", "dsp", "mtg-1"));
    }

    @Test
    public void onlyIncludedPlatformsAreListedAndMade() {
        FeedAdFactory factory = FeedAdFactory.getInstance();
        // The list holds one name. "Mobvista_2" still makes that adapter, while "Toutiao" and an
        // empty name both give null.
        assertEquals("Mobvista", factory.getPlatformList());
        assertTrue(factory.getPlatform("Mobvista_2", "feed-c", "dsp", "mtg-2") instanceof MTGFeedAdAdapter);
        assertNull(factory.getPlatform("Toutiao", "feed-c", "dsp", "tt-1"));
        assertNull(factory.getPlatform("", "feed-c", "dsp", "tt-1"));
    }
}
