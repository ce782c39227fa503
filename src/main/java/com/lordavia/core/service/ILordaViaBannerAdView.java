/*
 * Banner ad view returned by IBannerAdService.createBannerAdView; it is a LinearLayout, so it can
 * be placed in layouts directly. It offers load, size and lifecycle hooks (pause, resume,
 * destroy), and its own method bodies here are empty.
 */
package com.lordavia.core.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * banner 广告视图
 */
public class ILordaViaBannerAdView extends LinearLayout {
 /**
     * 在布局xml文件中调用的构造函数
     */
    public ILordaViaBannerAdView(final Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public ILordaViaBannerAdView(Context context) {
        super(context);
    }

    public ILordaViaBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	public void loadAd() {
	}
    public void setAdSize(int adSize){

    }

    public void destroy(){

    }
    public void pause(){

    }
    public void resume(){

    }

}
