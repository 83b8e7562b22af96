/*
 * Holds the app ID and the three ad slot IDs that AdManager passes to the ad SDK.
 */
package com.tortaza.wd;

public class Constants {
    public static final String APP_ID = "1086";

    /**
     * 插屏广告位 id
     */
    public static final String INTERSTIAL_ID = "4050";
    /**
     * 激励广告位 id
     */
    public static final String REWARD_ID = "4051";

    /**
     * 横幅广告位 id
     */
    public static final String BANNER_ID = "4132";
}
