/*
 * Describes one native ad request by unit id and pixel size, and doubles as a one-slot cache for
 * the loaded view. The cache also keeps the view's load time, a loading flag and a listener.
 * equals matches only unit id, width and height, so requests differing only in type, cached view
 * or listener count as equal. getAdView hands out a cached view at most once and drops anything
 * older than an hour.
 */
package com.lordavia.core.service.entiy;

import android.view.View;

import com.lordavia.core.service.INativeAdService;

/**
 * 广告参数
 * adType 原生广告类型
 * adUmitid 广告UmitId
 * adView 缓存广告载体
 * loadAdTime 广告加载时间，超过一小时的广告不再返回
 * listener 广告加载监听
 *
 */
public class AdParameter {

    /**
     * 原生广告图片 大图片
     */
    public  static  final  int  NATIVEADTYPE_LARGE=1;

    /**
     * 原生广告图片 中图片
     */
    public  static  final  int  NATIVEADTYPE_MIDDLE=2;

    /**
     * 原生广告图片 小图片
     */
    public  static  final  int  NATIVEADTYPE_SMALL=3;

    private  int width;
    private  int height;

    private String adUintId;//广告Umitid
    private int type;//广告类型 AdParameter.NATIVEADTYPE
    /**
     * -1 means nothing is cached; setAdView stamps the current time here and getAdView resets it
     * to -1.
     */
    private long loadAdTime=-1;//广告开始加载时间
    private View adView;//获取的广告view
    private boolean isLoadIng=false;//是否正在加载
    private INativeAdService.LordaviaNativeADListener mADListener;//广告listener
    /**
     * adUmintId should be non-null, because equals calls equals on it.
     */
    public  AdParameter(String adUmintId, int width, int height){
        this.adUintId=adUmintId;
        this.width=width;
        this.height=height;
    }

    @Override
    public boolean equals(Object o) {
        if(o instanceof  AdParameter) {
            AdParameter adp=(AdParameter)o;
            return  adUintId.equals(adp.adUintId)&&width==adp.width&&height==adp.height;
        }else{
            return false;
        }
    }

    /**
     * 广告umitid。
     */
    public String getAdUintId() {
        return adUintId;
    }

    public void setAdUintId(String adUintId) {
        this.adUintId = adUintId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public View getAdView() {
        View nativeAd=null;
        // The age limit is 3600*1000 = 3,600,000 ms: a view stored at time t is returned at t plus
        // 59 minutes but discarded at t plus 61 minutes.
        if(adView==null||loadAdTime==-1||System.currentTimeMillis()-loadAdTime>3600*1000){
            nativeAd=null;
        }else{
            nativeAd=adView;
        }
        // Cleared whether or not the view was returned, so a second call yields null until
        // setAdView stores a new view.
        loadAdTime=-1;
        adView=null;
        //取出后清空缓存
        return  nativeAd;
    }

    public void setAdView(View adView) {
        this.adView = adView;
        loadAdTime=System.currentTimeMillis();
    }

    public long getLoadAdTime() {
        return loadAdTime;
    }

    /**
     * Overriding this stamp changes expiry; setting -1 makes getAdView treat the slot as empty.
     */
    public void setLoadAdTime(long loadAdTime) {
        this.loadAdTime = loadAdTime;
    }

    public INativeAdService.LordaviaNativeADListener getmADListener() {
        return mADListener;
    }

    public void setmADListener(INativeAdService.LordaviaNativeADListener mADListener) {
        this.mADListener = mADListener;
    }

    public boolean isLoadIng() {
        return isLoadIng;
    }

    public void setLoadIng(boolean loadIng) {
        isLoadIng = loadIng;
    }
}
