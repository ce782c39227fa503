/*
 * Forwards native ad requests to an implementation loaded by reflection, registers three ad slots
 * sized from the screen width, and withholds ads during a paid no-ad period, except for the
 * lucky-draw slot. initProxy stores the context, creates the delegate and then builds the slots.
 * getAdView reads that stored context, so initProxy must run before any ad is requested. The
 * static slot objects are rebuilt on each initProxy call.
 */
package com.lordavia.netspeed.netspeedmeasure.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.View;

import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.LogUtil;
import com.lordavia.core.service.entiy.AdParameter;
import com.lordavia.netspeed.netspeedmeasure.utils.SharePreferences;

import java.lang.reflect.Constructor;

/**
 * 原生广告代理类
 *
 */
public class LordaviaNativeAd  implements INativeAdService {
    private INativeAdService nativeAdService;

    private static LordaviaNativeAd proxy;

    private Context context;

    private LordaviaNativeAd() {
    }

    public void initProxy(boolean isDebug, Context context) {
        this.context = context;
        try {
            Class<?> serviceClass = Class
                    .forName("com.lordavia.ad.service.AdmobNativeAdService");
            Constructor<?> constructor = serviceClass
                    .getDeclaredConstructor(Boolean.class, Context.class);
            constructor.setAccessible(true);
            nativeAdService = (INativeAdService) constructor.newInstance(isDebug, context);
        } catch (Exception e) {
            LogUtil.w("LordaviaNativeAd", "load AdmobNativeAdService failed!", e);
        }

        //广告位的设置
        initNativeAd(context);
    }

    public static final synchronized LordaviaNativeAd getInstance() {
        if (proxy == null) {
            proxy = new LordaviaNativeAd();
        }
        return proxy;
    }


    //广告位
    public static AdParameter listAdParameter;
    public static AdParameter mainExitAdParameter;//退出广告
    public static AdParameter LuckyAdParameter;//抽奖广告，不受免广告限制


    @Override
    public void addInitAd(AdParameter adParameter) {
        if (nativeAdService != null) {
            nativeAdService.addInitAd(adParameter);
        }
    }

    @Override
    public void removeLordaviaNativeADListener(AdParameter adParameter) {
        if (nativeAdService != null) {
            nativeAdService.removeLordaviaNativeADListener(adParameter);
        }
    }


    @Override
    public View getAdView(AdParameter adParameter, LordaviaNativeADListener listener) {
        SharedPreferences mPreference = context.getSharedPreferences(SharePreferences.PRE_NAME, Context.MODE_PRIVATE);
        long expireTime = mPreference.getLong(SharePreferences.KEY_NO_AD_EXPIRE, -1);
        // The lucky slot is matched by reference, so only the object built in initNativeAd
        // bypasses the expiry check; a separately created AdParameter does not.
        if (adParameter == LuckyAdParameter || expireTime == -1 || System.currentTimeMillis() >= expireTime) {
            if (nativeAdService != null) {
                return nativeAdService.getAdView(adParameter, listener);
            }
        }
        return null;
    }

    private void initNativeAd(Context context) {
        // Width is converted from pixels to dp, rounded, clamped to 280..1200, then reduced by 16
        // for margins: 1080 px at density 3.0 gives 360, then 344, so the list slot is 336 wide
        // and the exit slot 344.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //先改成dip：参考值：Nexus 5 360
        int width = (int) (dm.widthPixels / dm.density + 0.5);
        if (width < 280) {
            width = 280;
        }
        if (width > 1200) {//参考值：Nexus 10 1280
            width = 1200;
        }
        //留出边距
        width = width - 16;
        listAdParameter = new AdParameter("", width - 8, 100);
        addInitAd(listAdParameter);

        mainExitAdParameter = new AdParameter("", width, 80);
        addInitAd(mainExitAdParameter);


        // Fixed at 280 by 80 on every screen, the same as the lower clamp bound above.
        LuckyAdParameter = new AdParameter("", 280, 80);
        addInitAd(LuckyAdParameter);

    }


}
