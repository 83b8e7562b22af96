package com.valretix.factory;

/**
 * A platform name with an optional group suffix after "_", such as "Mobvista_2".
 */
public class PlatformGroupName {
    private final String platformName;

    public PlatformGroupName(String name) {
        // Splits at the first '_': "A_B_C" gives "A". A name without '_' is kept whole.
        int index = name.indexOf('_');
        platformName = index < 0 ? name : name.substring(0, index);
    }

    public String getPlatformName() {
        return platformName;
    }
}
