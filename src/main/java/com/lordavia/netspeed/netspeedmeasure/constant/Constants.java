/*
 * Second set of static constants: storage folders under the external storage root, coupon and
 * share-icon addresses, the store search prefix and test ad unit ids. The three paths are computed
 * by calling Environment once, when the class is first loaded, so a later change of the storage
 * root is not reflected.
 */
package com.lordavia.netspeed.netspeedmeasure.constant;

import android.os.Environment;

import java.io.File;

/**
 * 常量参数键值对
 * 
 */
public class Constants {
	
	//图片编辑图片存储路径
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "FaceWarp";    	
	/**
	 * Sits under PHOTO_PATH, as PHPTO_FILE_CACHE below does, so both share its root folder.
	 */
	public static final String PHPTO_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "FaceWarp" + File.separator + "Photo";    
	public static final String PHPTO_FILE_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "FaceWarp" + File.separator + "Cache";   

	//连接服务器分享链接
    public static final String COUPON_CODE_REQUEST_URL = "http://coupon-draw.example/coupon/draw?userId=";
    public static final String APP_COUPON_URL = "http://coupon-two.example/";
      
	public static final String APP_MARKET_URL_PREFIX_SEARCH = "market://search?q=pub:";
	
	public static final String APP_SHARE_ICON_URL = "http://www.apphost.example:8180/DistanceMeter/icon_free.png";
	public static final String APP_PRO_SHARE_ICON_URL = "http://www.apphost.example:8180/DistanceMeter/icon_pro.png";
	
	public static final String ADMOB_TEST_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
	public static final String ADMOB_BANNER_TEST_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
	
    public static final String APP_DEVELOPER = "Sample Developer";

}
