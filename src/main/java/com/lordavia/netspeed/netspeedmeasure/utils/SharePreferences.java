/*
 * Holds string keys for shared preferences, each equal to its own constant name, plus the
 * preference file name PRE_NAME.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

/**
 * 映射常量类
 *
 */
public class SharePreferences {
    public static final String KEY_COUPON_CODE = "KEY_COUPON_CODE";
    public static final String KEY_IS_COMMENTED_REMOVE_LOGO = "KEY_IS_COMMENTED_REMOVE_LOGO";
    public static final String KEY_IS_ADD_LOGO = "KEY_IS_ADD_LOGO";
    public static final String KEY_NO_AD_EXPIRE = "KEY_NO_AD_EXPIRE";

    /**
     * Unlike the four above, these five are not final and can be reassigned at runtime.
     */
    public static String PRE_NAME="PRE_DEFAULT";
    public static String KEY_IS_COMMENTED="KEY_IS_COMMENTED";
    public static String KEY_IS_USED = "KEY_IS_USED";
    public static String KEY_REMAIN_NO_COMMENT_COUNT="KEY_REMAIN_NO_COMMENT_COUNT";
    public static String KEY_SHOW_PAGE_SWITCH_AD="KEY_SHOW_PAGE_SWITCH_AD";
}
