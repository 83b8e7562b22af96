/*
 * Holds one ad platform's configuration for a banner block: its keys, third-party block ID,
 * interval, show limit, and Prior or Normal tier. Most setters return this so calls can be
 * chained. Priority and probability use void setters that accept only positive values.
 */
package com.valretix.banner.bean;

import com.valretix.banner.strategy.StrategyType;

/**
 * 封装的某一平台的配置
 */
public class BannerPlatformBean {

    /**
     * These sentinels stay in place until a positive value is set, so -1 means that priority or
     * probability never received a usable value.
     */
    public static final int ILLEGAL_PRIORITY = -1;
    public static final double ILLEGAL_PROBABILITY = -1.0;
    /**
     * Equals the default of showLimit, which stays 0 until setShowLimit is called.
     */
    public static final int SHOW_NO_LIMIT = 0;

    private int priority = ILLEGAL_PRIORITY;
    private double probability = ILLEGAL_PROBABILITY;
    private String thirdAppKey;
    private String thirdAppSecret;
    private int interval;
    private String thirdBlockId;
    private String thirdName;
    private int showLimit;
    private StrategyType type;

    public int getInterval() {
        return interval;
    }

    public int getPriority() {
        return priority;
    }

    public double getProbability() {
        return probability;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public String getThirdAppKey() {
        return thirdAppKey;
    }

    public String getThirdAppSecret() {
        return thirdAppSecret;
    }

    public String getThirdBlockId() {
        return thirdBlockId;
    }

    public String getThirdName() {
        return thirdName;
    }

    public StrategyType getType() {
        return type;
    }

    public BannerPlatformBean setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public void setPriority(int priority) {
        // Zero or negative input is ignored, so setPriority(0) keeps the previous value, which is
        // -1 on a new bean.
        if (priority > 0) {
            this.priority = priority;
        }
    }

    public void setProbability(double probability) {
        // Same rule as setPriority: setProbability(0.0) or any negative value leaves the previous
        // value in place.
        if (probability > 0) {
            this.probability = probability;
        }
    }

    public BannerPlatformBean setShowLimit(int showLimit) {
        this.showLimit = showLimit;
        return this;
    }

    public BannerPlatformBean setThirdAppKey(String thirdAppKey) {
        this.thirdAppKey = thirdAppKey;
        return this;
    }

    public BannerPlatformBean setThirdAppSecret(String thirdAppSecret) {
        this.thirdAppSecret = thirdAppSecret;
        return this;
    }

    public BannerPlatformBean setThirdBlockId(String thirdBlockId) {
        this.thirdBlockId = thirdBlockId;
        return this;
    }

    public BannerPlatformBean setThirdName(String thirdName) {
        this.thirdName = thirdName;
        return this;
    }

    public BannerPlatformBean setType(StrategyType type) {
        this.type = type;
        return this;
    }
}
