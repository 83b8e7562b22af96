/*
 * Reads and writes ints and strings in one private preferences file named "valretix_ads".
 */
package com.valretix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valretix.core.ClientProperties;

/**
 * The SDK's preferences, in the application context given to ValretixAds.init.
 */
public class PrefUtil {
    private static final String NAME = "valretix_ads";

    private static SharedPreferences getPreferences() {
        // ValretixAds.init must have run first, since the context comes from ClientProperties.
        return ClientProperties.sApplicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a following getInt
        // sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}
