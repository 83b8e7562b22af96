/*
 * String constants naming reward kinds, such as reviving, shop purchases and multiplied
 * end-of-round rewards. The note after each constant describes its effect.
 */
package com.tortaza.wd;

public class RewardBean {
    public static final String INIT = "init";//重新生成生成初始奖励信息
    public static final String REVIVE = "revive";//原地复活
    public static final String REVIVE_WEAPON = "revive_weapon";//复活加武器
    public static final String GIFT = "gift";//结算奖励乘以3倍
    public static final String PAUSE = "pause";//双倍奖励 暂停视频
    public static final String SHOP_WEAPON = "shop_weapon";//商店武器
    public static final String ITEM_HEALTH = "item_health";//商店回血
    public static final String ITEM_SHIELD = "item_shield";//商店开启护盾
    public static final String ITEM_POWER = "item_power";//商店解锁强力炮
}
