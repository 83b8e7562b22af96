/*
 * Result callback: success with any results, or failure with code and message.
 */
package com.valretix.core;

public interface RequestCallback {
    void onComplete(Object... result);

    void onError(int code, String msg);
}
