package com.mintegral.msdk.out;

/**
 * Stand-in for the Mintegral SDK's NativeListener type, present so that the SDK counts as included.
 */
public interface NativeListener {
}
