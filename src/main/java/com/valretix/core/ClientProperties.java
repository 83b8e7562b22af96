/*
 * Static app key and context that AdConfigManager reads for requests.
 */
package com.valretix.core;

import android.content.Context;

/**
 * Set by ValretixAds.init.
 */
public class ClientProperties {
    public static String sAppKey;
    public static Context sApplicationContext;
}
