package com.qq.e.ads.nativ;

/**
 * Stand-in for the com.qq.e ad SDK's size of a native ad.
 */
public class ADSize {
    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
