package com.elvatix.adunion.error;

/**
 * Builds message text only. ErrorMessages inherits these methods under the older name.
 */
public class AdErrorFactory {

    /**
     * The message for a platform whose SDK class is not in the app.
     */
    public static String getPlatformNoAd(String className) {
        return "No ad: the platform SDK is missing (" + className + ")";
    }
}
