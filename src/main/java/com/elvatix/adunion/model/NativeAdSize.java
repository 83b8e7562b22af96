package com.elvatix.adunion.model;

/**
 * The size of a native ad in pixels; -1 fills the width, -2 wraps the height.
 */
public class NativeAdSize {
    private final int width;
    private final int height;

    /**
     * Stored unchecked. -1 and -2 equal ViewGroup's MATCH_PARENT and WRAP_CONTENT.
     */
    public NativeAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
