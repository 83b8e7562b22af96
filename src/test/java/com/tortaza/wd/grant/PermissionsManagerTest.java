/*
 * Exercises the PermissionsManager singleton under Robolectric. When nothing is missing,
 * requestPermissionsIfNecessaryForResult answers at once. Otherwise it asks the activity only for
 * the missing permissions, and the answer reaches the PermissionsResultAction through
 * notifyPermissionsChange. Each callback is stored as a string in events, so a test checks both
 * which callbacks ran and in what order.
 */
package com.tortaza.wd.grant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsManagerTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * JUnit makes a new test instance for each test method, so every test starts with an empty
     * list; both requests in a test write into it.
     */
    private final List<String> events = new ArrayList<>();
    private final PermissionsResultAction action = new PermissionsResultAction() {
        @Override
        public void onGranted() {
            events.add("granted");
        }

        @Override
        public void onDenied(String permission) {
            events.add("denied " + permission);
        }
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void answersAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE, STORAGE);
        // Both permissions are granted, so onGranted runs without any dialog.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{PHONE, STORAGE}, action);
        // a permission the manifest does not declare counts as denied
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{Manifest.permission.CAMERA}, action);
        // The camera request ends in a denial rather than a dialog, and no permission request
        // reaches the activity at all.
        assertEquals("[granted, denied android.permission.CAMERA]", events.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void asksOnlyForTheMissingOnesAndFeedsTheAnswers() {
        shadowOf(activity.getApplication()).grantPermissions(PHONE);
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity,
                new String[]{PHONE, STORAGE}, action);
        // The phone permission is already granted, so only storage is asked for, as a single-entry
        // array.
        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // Only the denial is recorded: the later grant for the same permission adds no event and
        // no onGranted.
        PermissionsManager.getInstance().notifyPermissionsChange(new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        PermissionsManager.getInstance().notifyPermissionsChange(new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[denied " + STORAGE + "]", events.toString());
    }
}
