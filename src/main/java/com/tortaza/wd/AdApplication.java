/*
 * Empty Application subclass that adds nothing to the platform default.
 */
package com.tortaza.wd;

import android.app.Application;

public class AdApplication extends Application {
}
