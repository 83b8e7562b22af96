package com.elvatix.adunion.ad.base;

/**
 * The activity's lifecycle, handed on to an ad.
 */
public interface AdLifecycle {
    /**
     * Each method is meant to be called from the activity callback of the same name.
     */
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();
}
