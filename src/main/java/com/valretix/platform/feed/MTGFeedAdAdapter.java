package com.valretix.platform.feed;

/**
 * Feed ads of the Mintegral SDK, the platform named "Mobvista".
 */
public class MTGFeedAdAdapter extends BaseFeedAdAdapter {

    public MTGFeedAdAdapter(String adPlatformName, String ourBlockName, String sdkDspId, String blockId) {
        // Adds nothing to the base. All four values are stored as given.
        super(adPlatformName, ourBlockName, sdkDspId, blockId);
    }
}
