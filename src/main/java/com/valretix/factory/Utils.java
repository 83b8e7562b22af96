/*
 * Joins platform, block name and block id with '#', e.g. "GDT#b#42".
 */
package com.valretix.factory;

public class Utils {

    public static String generateUniquePlatformId(String adPlatformName, String ourBlockName, String blockId) {
        return adPlatformName + "#" + ourBlockName + "#" + blockId;
    }
}
