/*
 * Holds the app's fixed configuration strings: store link prefixes, the pro package id, ad unit
 * ids, analytics tracking ids, and the hosts the speed test pings, downloads from and uploads to.
 * Every member is static, so callers read fields directly without an instance. The last group is
 * not final, so any reader sees whichever value was most recently assigned.
 */
package com.lordavia.netspeed.netspeedmeasure.constant;

/**
 * 常量参数键值对
 * 
 */
public class AppConfig {

    public static final String APP_COUPON_URL = "http://coupon-one.example/";// 优惠限request
    // url
    public static final String KEY_COUPON_CODE = "KEY_COUPON_CODE";// 优惠码key
    /**
     * A package id such as PRO_VERSION_ID is appended to this prefix to build a store details URI,
     * and GOOGLE_PLAY_URL_PERFIX below takes the same suffix for the web page.
     */
    public static final String APP_MARKET_URL_PERFIX = "market://details?id=";
    public static final String GOOGLE_PLAY_URL_PERFIX = "https://play.google.com/store/apps/details?id=";
    public static final String APP_DEVELOPER = "Sample Developer";
    public static final String PRO_VERSION_ID = "com.lordavia.netspeed.pro";
	/**
	 * A publisher name such as APP_DEVELOPER goes after the colon to search that publisher's apps.
	 */
	public static final String APP_MARKET_URL_PREFIX_SEARCH = "market://search?q=pub:";
	protected static final String APP_SHARE_ICON_URL = "http://www.apphost.example:8180/CatToys/icon_free.png";
	protected static final String APP_PRO_SHARE_ICON_URL = "http://www.apphost.example:8180/CatToys/icon_pro.png";

	/**
	 * Each ad format has a release id and a test id declared as a pair; the test ids here carry
	 * the same strings as the two test ids in Constants, but under swapped names.
	 */
	public static final String ADMOB_RELEASE_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final String ADMOB_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";

	public static final String INTERSTITIALAD_RELEASE_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
	public static final String INTERSTITIALAD_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

	public static final String ADMOB_LIST_NATIVE_AD_ID = "ca-app-pub-0000000000000000/0000000003";//原生广告
	public static final String ADMOB_SMAIL_NATIVE_AD_ID = "ca-app-pub-0000000000000000/0000000004";//小原生广告
	
	public static final String GA_TRACKINGID = "UA-XXXXXXXX-1";//免费正式
	public static final String GA_PRO_TRACKINGID = "UA-XXXXXXXX-2";//收费正式
	
	public static final String CHANNEL_GOOGLEPLAY = "CHANNEL_GOOGLEPLAY";

	/**
	 * Speed-test and coupon addresses, read where they are used; not final, so a run can point
	 * them at another host.
	 */
	public static String PING_HOST = "162.159.211.75";
	public static String DOWNLOAD_URL_1 = "https://www.bing.com/az/hprichbg/rb/BushHyrax_EN-CN8373682343_1920x1080.jpg";
	public static String DOWNLOAD_URL_2 = "https://www.bing.com/az/hprichbg/rb/OakTreeMaize_ZH-CN10523296117_1920x1080.jpg";
	public static String DOWNLOAD_URL_3 = "http://s1.ibtimes.com/sites/www.ibtimes.com/files/styles/embed/public/2018/05/14/dust-storm.jpg";
	public static String DOWNLOAD_URL_4 = "https://fm.cnbc.com/applications/cnbc.com/resources/img/editorial/2018/05/14/105206446-Patrick_Melrose.600x400.jpg";
	public static String UPLOAD_URL = "http://speedtest.example/SpeedTest/index.php?r=0.3306939631501349";
	public static String COUPON_REQUEST_URL = "http://coupon-service.example/coupon/draw?userId=";
}
