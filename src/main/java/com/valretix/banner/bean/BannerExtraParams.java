/*
 * Holds a display interval whose getter never returns less than 3000. For example,
 * setInterval(1000) stores 1000 but getInterval returns 3000, and a negative input stores 3000.
 */
package com.valretix.banner.bean;

/**
 * 和广告显示相关的其他参数
 */
public class BannerExtraParams {

    private static final int DEFAULT_INTERVAL = 3000;

    private int interval = DEFAULT_INTERVAL;

    public int getInterval() {
        return interval > DEFAULT_INTERVAL ? interval : DEFAULT_INTERVAL;
    }

    public BannerExtraParams setInterval(int interval) {
        this.interval = interval >= 0 ? interval : DEFAULT_INTERVAL;
        return this;
    }
}
