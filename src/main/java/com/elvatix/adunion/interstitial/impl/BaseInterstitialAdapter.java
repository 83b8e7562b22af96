/*
 * Gives each interstitial adapter its own InterstitialListenerProxy, created in the constructor,
 * so that subclasses send SDK events through it to the app's listener.
 */
package com.elvatix.adunion.interstitial.impl;

import com.elvatix.adunion.interstitial.api.InterstitialAdApi;

public abstract class BaseInterstitialAdapter implements InterstitialAdApi {

    protected InterstitialListenerProxy listenerProxy;

    public BaseInterstitialAdapter(){
        listenerProxy =new InterstitialListenerProxy();
    }

}
