package net.beltanix.mob.std.dsr.ut.wrc;

import android.content.Context;

import net.beltanix.mob.std.dsr.ut.cache.NavBootstrap;

public class Nav {
    static public boolean is_debug = false;
    /**
     * Passes context and cacheDir unchanged to NavBootstrap, with no null checks here.
     */
    static public void init(Context context, String cacheDir) {
        NavBootstrap.init(context, cacheDir);
    }
}
