package com.valretix.factory;

import android.text.TextUtils;

import com.valretix.platform.banner.BaseBannerPlatform;
import com.valretix.platform.banner.GDTBanner;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the banner platform a config names, when its SDK is in the app.
 */
public class BannerFactory {
    private static final BannerFactory INSTANCE = new BannerFactory();
    private static final String GDT = "GDT";

    public static BannerFactory get() {
        return INSTANCE;
    }

    /**
     * Only "GDT" is known. The SDK counts as present when its BannerView class loads; any
     * Throwable, such as NoClassDefFoundError, means absent.
     */
    private static boolean isSdkIncluded(String name) {
        if (!GDT.equals(name)) {
            return false;
        }
        try {
            Class.forName("com.qq.e.ads.banner.BannerView");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Null for an unknown name or a platform whose SDK is absent.
     */
    public BaseBannerPlatform createBanner(String name, String appKey, String appSecret, String blockId) {
        // Every call makes a new GDTBanner, and appSecret is not passed on.
        return isSdkIncluded(name) ? new GDTBanner(appKey, blockId) : null;
    }

    /**
     * The names of the platforms whose SDK is in the app, comma-joined.
     */
    public String getAdsList() {
        List<String> names = new ArrayList<>();
        if (isSdkIncluded(GDT)) {
            names.add(GDT);
        }
        // Gives "" when no SDK is present, and "GDT" when it is.
        return TextUtils.join(",", names);
    }
}
