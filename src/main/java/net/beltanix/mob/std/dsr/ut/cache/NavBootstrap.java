package net.beltanix.mob.std.dsr.ut.cache;

import android.content.Context;

import java.io.File;

/**
 * Makes the cache directory: a relative name lies under the app's cache directory.
 */
public class NavBootstrap {

    public static void init(Context context, String cacheDir) {
        File dir = new File(cacheDir);
        if (!dir.isAbsolute()) {
            dir = new File(context.getCacheDir(), cacheDir);
        }
        // Creates missing parents. The result is ignored, so a directory that already exists or
        // cannot be made is not reported.
        dir.mkdirs();
    }
}
