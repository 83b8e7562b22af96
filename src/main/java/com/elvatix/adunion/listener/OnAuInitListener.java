/*
 * Result of AdUnionSDK.init, either success or an error message, delivered on the main thread.
 */
package com.elvatix.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();

    void onFailed(String errMsg);
}
