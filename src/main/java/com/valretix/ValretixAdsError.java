/*
 * Error kinds passed with a message to IValretixAdsListener.onAdsFailure.
 */
package com.valretix;

public enum ValretixAdsError {
    CONFIG_ERROR,
    INVALID_ARGUMENT,
    INTERNAL_ERROR,
    SHOW_ERROR
}
