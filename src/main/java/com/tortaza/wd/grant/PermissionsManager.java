/*
 * Runs runtime permission requests through one shared instance.
 * requestPermissionsIfNecessaryForResult settles what it can at once and keeps the rest of an
 * action pending. notifyPermissionsChange later feeds each answered permission to every pending
 * action and drops those that finish. Both are synchronized on the instance, which guards the
 * pending list.
 */
package com.tortaza.wd.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for runtime permissions and hands the answers, which reach the activity, on to the pending
 * actions.
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static final PermissionsManager INSTANCE = new PermissionsManager();

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    private static boolean hasPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks only for the permissions not granted yet; the action hears at once when none is left to
     * ask for, or when one is missing from the manifest.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> declared;
        try {
            String[] requested = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            // These are the permissions the manifest declares; if there are none, or no package
            // info, every requested permission counts as missing.
            declared = requested == null ? new ArrayList<String>() : Arrays.asList(requested);
        } catch (PackageManager.NameNotFoundException e) {
            declared = new ArrayList<>();
        }
        action.registerPermissions(permissions);
        List<String> toRequest = new ArrayList<>();
        // E.g. A is already granted and B is not: A leaves only B in the action's set, B goes to
        // toRequest, and the action waits for the answer.
        for (String permission : permissions) {
            if (!declared.contains(permission)) {
                if (action.onResult(permission, Permissions.NOT_FOUND)) {
                    // A missing declaration ends the action with onDenied, so nothing is
                    // requested.
                    return;
                }
            } else if (!hasPermission(activity, permission)) {
                toRequest.add(permission);
            } else if (action.onResult(permission, Permissions.GRANTED)) {
                // Every permission was already granted, so onGranted has run and no request is
                // made.
                return;
            }
        }
        mPendingActions.add(action);
        activity.requestPermissions(toRequest.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Pairs are read only up to the shorter array; each result goes to every pending action,
        // and any action that finishes is removed so it hears nothing more.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().onResult(permissions[i], result)) {
                    iterator.remove();
                }
            }
        }
    }
}
