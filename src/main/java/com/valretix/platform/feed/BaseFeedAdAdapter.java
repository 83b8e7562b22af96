/*
 * Holds the four identifiers a feed adapter is built with; it adds no behaviour, so subclasses
 * read the protected fields directly.
 */
package com.valretix.platform.feed;

/**
 * A feed ad platform for one of our blocks.
 */
public abstract class BaseFeedAdAdapter {
    protected final String adPlatformName;
    protected final String ourBlockName;
    protected final String sdkDspId;
    protected final String blockId;

    public BaseFeedAdAdapter(String adPlatformName, String ourBlockName, String sdkDspId, String blockId) {
        this.adPlatformName = adPlatformName;
        this.ourBlockName = ourBlockName;
        this.sdkDspId = sdkDspId;
        this.blockId = blockId;
    }
}
