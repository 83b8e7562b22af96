package com.mintegral.msdk.nativex.view;

/**
 * Stand-in for the Mintegral SDK's media view, present so that the SDK counts as included.
 */
public class MTGMediaView {
}
