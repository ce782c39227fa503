/*
 * Key names for entries in the preference file named by PRE_NAME.
 */
package com.lordavia.netspeed.netspeedmeasure.constant;

/**
 * Preference的键值对
 * 
 */
public final class PreferenceKey {

    /**
     * Same file name as SharePreferences.PRE_NAME, and the shared keys use identical strings, so
     * both classes reach the same stored entries.
     */
    public static String PRE_NAME = "PRE_DEFAULT";
    public static final String KEY_HIDE_GOTO_COMMENT_DLG = "KEY_HIDE_GOTO_COMMENT_DLG";// 不再提示评价手机弹窗
    public static final String KEY_REMAIN_NO_COMMENT_COUNT = "KEY_REMAIN_NO_COMMENT_COUNT";// 剩余不评价次数
    public static final String KEY_IS_COMMENTED = "KEY_IS_COMMENTED";// 是否已评价
    /**
     * Holds a millisecond timestamp.
     */
    public static final String KEY_NO_AD_EXPIRE = "KEY_NO_AD_EXPIRE";// 免广告到期时间
    public static String KEY_SHOW_PAGE_SWITCH_AD = "KEY_SHOW_PAGE_SWITCH_AD";// 广告展示计数
}
