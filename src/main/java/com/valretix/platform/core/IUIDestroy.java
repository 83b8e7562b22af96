package com.valretix.platform.core;

/**
 * A platform that holds UI resources to release.
 */
public interface IUIDestroy {
    /**
     * Releases the UI resources the platform holds.
     */
    void onDestroy();
}
