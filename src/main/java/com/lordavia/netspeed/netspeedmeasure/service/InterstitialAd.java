/*
 * Wraps an interstitial ad implementation loaded by reflection and adds app rules: a paid no-ad
 * period stored as an expiry time, and counters for how often a buy-pro dialog and a page-switch
 * ad appear. getInstance returns one shared proxy, and initProxy must then create the delegate.
 * Until it succeeds, the forwarding calls do nothing and isAdLoaded returns false. The buy-pro
 * counter lives in memory and restarts with the process, while the page-ad counter persists in
 * preferences.
 */
package com.lordavia.netspeed.netspeedmeasure.service;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.lordavia.core.service.InterstitialAdService;
import com.lordavia.core.service.LogUtil;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.netspeed.netspeedmeasure.MyApplication;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;
import com.lordavia.netspeed.netspeedmeasure.utils.IntentUtils;
import com.lordavia.netspeed.netspeedmeasure.utils.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.view.DefaultDialog;

import java.lang.reflect.Constructor;

/**
 * admob代理插页广告
 * 
 */
public class InterstitialAd implements InterstitialAdService {
    /**
     * Set by initProxy; stays null when the implementation class is missing or its constructor
     * throws.
     */
    private InterstitialAdService adService;
    /**
     * -1 means the buy-pro dialog has not been shown yet in this process.
     */
    private int showAdTime = -1;
    public static final int SHOW_BUY_PRO_DIALG_RATE = 6;// 展示购买PRO弹窗广告总率
    public static final int SHOW_PAGE_AD_RATE = 10;// 页面切换展示广告总率
    private static InterstitialAd proxy;

    private Context ctx;
    private boolean isShowingBuyPro;// 是否弹窗正在展示文字性购买pro广告
    private SharedPreferences mPreference;

    private InterstitialAd(){
        mPreference = MyApplication.getContext().getSharedPreferences(SharePreferences.PRE_NAME,
                Context.MODE_PRIVATE);
    }

    public void initProxy(Context ctx, String adUnitId) {
        try {
            this.ctx = ctx;
            Class<?> serviceClass = Class
                    .forName("com.lordavia.ad.service.InterstitialAdServiceImpl");
            Constructor<?> constructor = serviceClass.getDeclaredConstructor(Context.class,
                    String.class);
            constructor.setAccessible(true);
            // Each call replaces the previous delegate; the implementation needs a (Context,
            // String) constructor, made accessible so it may be private.
            adService = (InterstitialAdService) constructor.newInstance(ctx, adUnitId);
        } catch (Exception e) {
            LogUtil.w("InterstitialAd", "load InterstitialAdServiceImpl failed!", e);
        }
    }

    public static final synchronized InterstitialAd getInstance() {
        if (proxy == null) {
            proxy = new InterstitialAd();
        }
        return proxy;
    }

    @Override
    public void initAd() {
        if (adService != null) {
            adService.initAd();
        }
    }

    @Override
    public void showAd() {
        if (adService != null) {
            adService.showAd();
        }
    }
    
    @Override
    public void showLoadCompleteedAD() {
        long expireTime = this.mPreference.getLong(SharePreferences.KEY_NO_AD_EXPIRE, -1);
        // Ads show when no expiry was ever stored or the stored millisecond time has passed; an
        // expiry one hour ahead suppresses every call during that hour.
        if (expireTime == -1 || System.currentTimeMillis() >= expireTime) {
            if (adService != null) {
                adService.showLoadCompleteedAD();
            }
        }
    }

    @Override
    public void closeAd() {
        if (adService != null) {
            adService.closeAd();
        }
    }

    @Override
    public boolean isAdLoaded() {
        if (adService != null) {
            return adService.isAdLoaded();
        }
        return false;
    }

    @Override
    public void registerInterstitialAdListener(InterstitialAdListener listener) {
        if (adService != null) {
            adService.registerInterstitialAdListener(listener);
        }
    }

    @Override
    public void removeInterstitialAdListener(InterstitialAdListener listener) {
        if (adService != null) {
            adService.removeInterstitialAdListener(listener);
        }
    }

    /**
     * Trace: the first call shows the dialog and leaves the counter at 1; calls two to six raise
     * it to 6; call seven finds 6, shows again and resets it to 1, so the dialog appears on calls
     * 1, 7, 13 and so on.
     */
    public void showBuyPro(final Activity act) {
        if (showAdTime == -1) {// 为了展示一次获取pro弹窗
            showBuyProDialog(act);
            showAdTime = 0;
        }
        if (showAdTime == SHOW_BUY_PRO_DIALG_RATE) {
            showBuyProDialog(act);
            showAdTime = 1;
        } else {
            showAdTime++;
        }
    }

    public boolean isShowingBuyPro() {
        return isShowingBuyPro;
    }

    /**
     * 弹出购买pro弹窗
     * 
     * @param act
     */
    private void showBuyProDialog(final Activity act) {

        DefaultDialog dialog = new DefaultDialog(act);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(R.string.go_buy_pro_tip);
        dialog.setTitleSize(18);
        dialog.setButOK(R.string.menu_goto_no_ads, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK,
                        DataAnalyticsConstant.ACTION_AD_CLOSED_GOTO_PRO, "");
                IntentUtils.gotoProDetail(act);
            }
        });
        dialog.setButCancel(R.string.no_thanks, null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isShowingBuyPro = false;
            }
        });
        dialog.show();
        // Set after show(); the dismiss listener clears it once the dialog closes.
        isShowingBuyPro = true;
    }

    /**
     * 展示页面切换广告
     */
    public void showPageAd() {
        // A missing counter defaults to 9, so the first call stores 10 and the second shows the ad
        // and stores 1; nine more calls climb back to 10, and the one after shows again: one ad
        // per ten calls.
        int num = mPreference.getInt(SharePreferences.KEY_SHOW_PAGE_SWITCH_AD, SHOW_PAGE_AD_RATE - 1);
        SharedPreferences.Editor editor = mPreference.edit();
        if (num == SHOW_PAGE_AD_RATE) {// 展示广告
            // The counter resets even when the no-ad period blocks the ad, so a suppressed turn is
            // not carried over.
            showLoadCompleteedAD();
            editor.putInt(SharePreferences.KEY_SHOW_PAGE_SWITCH_AD, 1);
        } else {
            num++;
            editor.putInt(SharePreferences.KEY_SHOW_PAGE_SWITCH_AD, num);
        }
        editor.apply();
    }
}
