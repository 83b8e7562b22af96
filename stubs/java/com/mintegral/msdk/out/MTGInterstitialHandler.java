package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's interstitial handler, present so that the SDK counts as
 * included.
 */
public class MTGInterstitialHandler {
}
