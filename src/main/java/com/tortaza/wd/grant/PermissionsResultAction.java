package com.tortaza.wd.grant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * What to do once requested permissions are answered: onGranted when every one is granted, or
 * onDenied for the first one denied or missing from the manifest.
 */
public abstract class PermissionsResultAction {

    /**
     * Permissions still awaited. onGranted runs when this set becomes empty.
     */
    private final Set<String> mPermissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    synchronized void registerPermissions(String[] permissions) {
        Collections.addAll(mPermissions, permissions);
    }

    /**
     * Feeds the answer for one permission; true once the action is done.
     */
    synchronized boolean onResult(String permission, Permissions result) {
        // Any answer other than GRANTED finishes the action, so only the first denial is reported.
        if (result != Permissions.GRANTED) {
            onDenied(permission);
            return true;
        }
        // A repeated granted answer changes nothing, because the set holds each name once.
        mPermissions.remove(permission);
        if (mPermissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
