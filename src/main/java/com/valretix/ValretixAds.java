package com.valretix;

import android.content.Context;

import com.valretix.core.ClientProperties;

/**
 * Entry of the Valretix SDK: keeps the application context and the app key for the ad types.
 */
public class ValretixAds {

    public static void init(Context context, String appKey) {
        // Only the application context is kept, so no activity is held. PrefUtil reads this
        // context.
        ClientProperties.sApplicationContext = context.getApplicationContext();
        ClientProperties.sAppKey = appKey;
    }

    /**
     * How a splash ad ended.
     */
    public enum FinishState {
        COMPLETED
    }
}
