/*
 * Lists four runtime permissions in a public, mutable array; AdManager keeps its own
 * two-permission list.
 */
package com.tortaza.wd.grant;

import android.Manifest;

public class PermissionHelper {

    public static String[] main = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_CALENDAR,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
