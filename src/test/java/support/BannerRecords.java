package support;

import com.valretix.ValretixAds;
import com.valretix.core.helper.ShowLimitHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric clears the preferences before each test while the fetched banner config stays in
 * its singleton: makes today's show record of the game's banner again, as the first fetch did.
 */
public class BannerRecords {

    public static void restore() {
        // Init comes first so the sync finds the block's config.
        ValretixAds.init(RuntimeEnvironment.getApplication(), "VX1086A");
        ShowLimitHelper.syncShowLimit("4132");
    }
}
