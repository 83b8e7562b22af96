/*
 * Forwards interstitial events from the adapters to the app's OnAuInterstitialAdListener. Each
 * event is logged under TAG and then posted to the main thread. The listener field is read only
 * when the posted runnable runs, so a listener swapped in by setListener before then receives the
 * event. A null listener means the event is logged and then dropped.
 */
package com.elvatix.adunion.interstitial.impl;

import android.util.Log;

import com.elvatix.adunion.listener.OnAuInterstitialAdListener;
import com.elvatix.library.util.ThreadUtils;

class InterstitialListenerProxy implements OnAuInterstitialAdListener {

    private final static String TAG = "au4399-interstitial";

    /**
     * Set by each adapter's loadInterstitial. It stays null until then, so earlier events are
     * dropped.
     */
    private OnAuInterstitialAdListener listener;

    public void setListener(OnAuInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onInterstitialLoaded() {
        Log.i(TAG, "Interstitial ad loaded");

        // Posting keeps the app's callback on the main thread, whatever thread the SDK called back
        // on.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onInterstitialLoaded();
                }
            }
        });


    }

    @Override
    public void onInterstitialLoadFailed(final String msg) {
        // msg is the SDK's error text, or one of the adapters' fixed messages such as "AD not
        // ready now!".
        Log.i(TAG, "Interstitial ad load failed," + msg);

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onInterstitialLoadFailed(msg);
                }
            }
        });
    }

    @Override
    public void onInterstitialClicked() {
        Log.i(TAG, "Interstitial ad clicked");

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onInterstitialClicked();
                }
            }
        });
    }

    @Override
    public void onInterstitialClosed() {
        Log.i(TAG, "Interstitial ad closed");

        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(listener != null){
                    listener.onInterstitialClosed();
                }
            }
        });
    }

}
