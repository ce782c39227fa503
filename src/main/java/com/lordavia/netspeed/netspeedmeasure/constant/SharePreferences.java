/*
 * Key names for the default preference file: comment state, a usage flag, the ad counter and
 * expiry, the coupon code and logo flags.
 */
package com.lordavia.netspeed.netspeedmeasure.constant;

/**
 * Preference的键值对
 * 
 */
public class SharePreferences {

    /**
     * Not final, like the four keys below, so reassigning it at run time redirects every later
     * lookup made through this field.
     */
    public static String PRE_NAME = "PRE_DEFAULT";
    public static String KEY_IS_COMMENTED = "KEY_IS_COMMENTED"; // 是否评价
    public static String KEY_IS_USED = "KEY_IS_USED"; // 是否使用过
    public static String KEY_REMAIN_NO_COMMENT_COUNT = "KEY_REMAIN_NO_COMMENT_COUNT";// 剩余不评价次数
    public static String KEY_SHOW_PAGE_SWITCH_AD = "KEY_SHOW_PAGE_SWITCH_AD";// 广告展示计数

    public static final String KEY_NO_AD_EXPIRE = "KEY_NO_AD_EXPIRE";// 免广告到期时间
    public static final String KEY_COUPON_CODE = "KEY_COUPON_CODE";// 优惠码key
    public static final String KEY_IS_COMMENTED_REMOVE_LOGO = "KEY_IS_COMMENTED_REMOVE_LOGO"; // 评价去水印，false：未评价，true：已评价
    public static final String KEY_IS_ADD_LOGO = "KEY_IS_ADD_LOGO"; // 是否打上了logo
}
