/*
 * Labels submitted with analytics events and screen views: screen names, button actions and the
 * click category. The string value, not the field name, is what gets submitted, so editing a value
 * changes the label that future events carry.
 */
package com.lordavia.netspeed.netspeedmeasure.constant;

/**
 * 
 * 
 * 用于G Analytics 上传数据常量键值对
 * 
 */
public class DataAnalyticsConstant {
    public static final String GA_MAIN_ACTIVITY = "测网速主界面";
    public static final String GA_MAIN_TEST = "测网速";
    public static final String GA_MAIN_SELECTCAMERA = "选择拍照类型";
    public static final String GA_PHOTO_ACTIVITY = "照片界面";
    public static final String GA_PHOTO_DELECT_ONE = "单个照片独立删除";
    public static final String GA_CAMERA1 = "近距离测量界面";
    public static final String GA_CAMERA2 = "远距离测量界面";
    public static final String GA_CAMERA1_PICTURE = "近距离测量拍照";
    public static final String GA_CAMERA2_PICTURE = "远距离测量拍照";
    public static final String GA_MAGIC_MIRROR_ACTIVITY = "哈哈镜界面";
    public static final String GA_SETTING_ACTIVITY = "更多界面";
    public static final String GA_SETTING_STORAGE = "保存路径按钮";
    public static final String GA_SETTING_ADJUST1 = "普通校准按钮";
    public static final String GA_SETTING_ADJUST2 = "高级校准按钮";
    public static final String GA_MORE_APP = "更多-更多应用";
    public static final String GA_GET_PRO = "更多-获取pro版本";
    public static final String GA_APP_COMMENT = "更多-app评论";
    public static final String GA_GET_PRO_TIPS = "更多-获取优惠码";
    public static final String GA_SHARE_GOOGLE_PLUSP = "更多-GOOGLE_PLUS";
    public static final String GA_SHARE_TWITTER = "更多-TWITTER";
    public static final String GA_SHARE_FACEBOOK = "更多-Facebook";
    /**
     * Has the same value as GA_MORE_APP, so events sent with either field carry one label and
     * cannot be told apart in the data.
     */
    public static final String GA_HELPUSER_APP = "更多-更多应用";
    public static final String GA_SCREENVIEW_LUCKY = "抽奖界面";
    public static final String GA_ACTION_MODE = "多个文件删除界面";
    public static final String GA_ACTIONMODE_DELECT_ONE = "mode状态下独立删除";
    public static final String ACTION_AD_CLOSED_GOTO_PRO = "关闭广告-Pro下载";
    /**
     * Passed as the category together with an ACTION_ constant as the action, as the buy-pro
     * dialog's OK button in InterstitialAd does.
     */
    public static final String CATEGORY_CLICK = "点击";
    public static final String ACTION_AD_GOTO_RATE_TIP_BOC = "去评论-弹窗";
    /**
     * Same text as ACTION_AD_GOTO_RATE_TIP_BOC, so events sent with either field carry one action
     * label.
     */
    public static final String ACTION_SHARE_CONTENT = "去评论-弹窗";
    public static final String MVT_E_LUCKY_ROLL = "mvt_e_lucky_roll";

}
