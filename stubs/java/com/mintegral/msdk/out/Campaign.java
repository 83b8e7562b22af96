package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's Campaign type, present so that the SDK counts as included.
 */
public interface Campaign {
}
