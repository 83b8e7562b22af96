/*
 * Declares the two calls a native ad adapter answers: preload, given activity, platform data,
 * optional size and listener, and onAdDestroy for teardown.
 */
package com.elvatix.adunion.nativead.api;

import android.app.Activity;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.listener.AuNativeAdListener;
import com.elvatix.adunion.model.NativeAdSize;

public interface NativeAdApi {

    void preload(Activity activity, PlatformData platformData, NativeAdSize nativeAdSize, AuNativeAdListener listener);

    void onAdDestroy();
}
