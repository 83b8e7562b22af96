/*
 * Holds one impression count, set at construction and only read afterwards.
 */
package com.valretix.adutil.parser;

/**
 * Today's impressions of one key.
 */
public class ShowLimit {
    private int impression;

    public ShowLimit(int impression) {
        this.impression = impression;
    }

    public int getImpression() {
        return impression;
    }
}
