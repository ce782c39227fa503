/*
 * Process-wide setup and shared state for the app. onCreate stores static references to itself, a
 * main-thread Handler and a Context. It then sets up the upload namespace, interstitial, native
 * and banner ad proxies, the lucky-roller award list and analytics. It also keeps the background
 * flag that BaseActivity sets in onStop and reads and clears in onResume.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lordavia.core.service.entiy.AWardCategory;
import com.lordavia.core.service.entiy.Award;
import com.lordavia.core.service.entiy.CouponAward;
import com.lordavia.core.service.entiy.MoreAppAward;
import com.lordavia.core.service.entiy.NativeAdAward;
import com.lordavia.core.service.entiy.NoAdAward;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.core.service.impl.LuckyRollerService;
import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;
import com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;

import java.util.ArrayList;
import java.util.List;

import net.gotev.uploadservice.UploadService;

public class MyApplication extends Application {
    /**
     * The three statics are null until onCreate runs; the static getters return them as they
     * stand.
     */
    private static MyApplication application;
    private static Handler mHandler;
    private static Context context;
    private boolean isAppBackground = true;  // app is treated as in background until first resume

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets the upload library's namespace to this app's id before any upload can start.
        UploadService.NAMESPACE = BuildConfig.APPLICATION_ID;
        application = this;
        // Created on the thread that runs onCreate, which is the main thread, so posts to it run
        // there.
        mHandler = new Handler();
        context = this;

        InterstitialAd.getInstance().initProxy(this,"");
        // initProxy comes first so the proxy exists when initAd runs.
        InterstitialAd.getInstance().initAd();

        LordaviaNativeAd.getInstance().initProxy(false,this);
        LordaViaBannerAd.getInstance().initProxy(false,this);

        // Must run after context is set, because initLucky passes getContext() to the roller
        // service.
        initLucky();
        // Analytics is tagged with the tracking id, the build flavor and the app name that matches
        // the flavor.
        DataAnalyticsService.getInstance().init(this, BuildConfig.GA_TRACKINGID, BuildConfig.FLAVOR, getAppNameFromVersion(this));
    }

    public static Application getInstance() {
        return application;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    public static String getAppNameFromVersion(Context ctx) {
        String appName;
        // Only flavors that begin with "version_google_play_free" get the free name; this build's
        // "version_google_play_pro" gets app_name_pro.
        if (BuildConfig.FLAVOR.startsWith("version_google_play_free")) {
            appName = ctx.getResources().getString(R.string.app_name);
        } else {
            appName = ctx.getResources().getString(R.string.app_name_pro);
        }
        return appName;
    }

    public void entryBackground() {
        isAppBackground = true;
    }

    public boolean isEntryBackground() {
        return isAppBackground;
    }

    public void entryForeground() {
        isAppBackground = false;
    }

    /**
     * Builds the roller's award list in order: a category that holds six more-app awards, a
     * coupon, one-day and one-week no-ad awards, a native-ad award, then a one-month no-ad award,
     * and hands the list to LuckyRollerService.
     */
    private void initLucky() {
        List<Award> awards = new ArrayList<>();

        AWardCategory appCategory = new AWardCategory(0, R.string.label_thank_you_in, 0);
        // The category goes into the list itself, while the more-app awards below are nested
        // inside it through addAward.
        awards.add(appCategory);

        MoreAppAward appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_music_pad, 0);
        appAward.setAppName(R.string.app_name_music_pad);
        appAward.setAppDescription(R.string.app_desc_music_pad);
        appAward.setAppIconRes(R.drawable.app_electro_drum_pad);
        appAward.setAppUrl("com.lordavia.electrodrumpad");
        appCategory.addAward(appAward);

        appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_screen_catcher, 0);
        appAward.setAppName(R.string.app_name_screen_catcher);
        appAward.setAppDescription(R.string.app_desc_screen_catcher);
        appAward.setAppIconRes(R.drawable.app_screen_catcher);
        appAward.setAppUrl("com.lordavia.screencatcher");
        appCategory.addAward(appAward);

        appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_ringtone_cutter, 0);
        appAward.setAppName(R.string.app_name_ringtone_cutter);
        appAward.setAppDescription(R.string.app_desc_ringtone_cutter);
        appAward.setAppIconRes(R.drawable.app_ringtone_cutter);
        appAward.setAppUrl("com.lordavia.ringtonemaker");
        appCategory.addAward(appAward);

        appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_quick_toucher, 0);
        appAward.setAppName(R.string.app_name_quick_toucher);
        appAward.setAppDescription(R.string.app_desc_quick_toucher);
        appAward.setAppIconRes(R.drawable.app_quick_toucher);
        appAward.setAppUrl("lordavia.com.quicktoucher");
        appCategory.addAward(appAward);

        appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_rate_exchange, 0);
        appAward.setAppName(R.string.app_name_rate_exchange);
        appAward.setAppDescription(R.string.app_desc_rate_exchange);
        appAward.setAppIconRes(R.drawable.app_rate_exchange);
        appAward.setAppUrl("lordavia.calculator.rateexchange");
        appCategory.addAward(appAward);

        appAward = new MoreAppAward(R.drawable.ic_action_achievement, R.string.app_name_reverse_video_maker, 0);
        appAward.setAppName(R.string.app_name_reverse_video_maker);
        appAward.setAppDescription(R.string.app_desc_reverse_video_maker);
        appAward.setAppIconRes(R.drawable.app_reverse_video_maker);
        appAward.setAppUrl("com.lordavia.reversevideomaker");

        appCategory.addAward(appAward);

        Award couponAward = new CouponAward(R.drawable.ic_action_achievement, R.string.label_free_coupon, 300);
        awards.add(couponAward);

        NoAdAward noAdAward = new NoAdAward(R.drawable.ic_action_achievement, R.string.label_no_ad_one_day, 20);
        // 1000*60*60*24 is 86,400,000 ms, one day; the L suffix makes it a long.
        noAdAward.setDuration(1000 * 60 * 60 * 24L);
        awards.add(noAdAward);

        noAdAward = new NoAdAward(R.drawable.ic_action_achievement, R.string.label_no_ad_one_week, 300);
        // 604,800,000 ms, one week, still fits in int (limit 2,147,483,647), so int arithmetic
        // gives the right value before it is widened.
        noAdAward.setDuration(1000 * 60 * 60 * 24 * 7);
        awards.add(noAdAward);

        NativeAdAward nativeAdAward = new NativeAdAward(0, R.string.label_thank_you_in, 0);
        awards.add(nativeAdAward);

        noAdAward = new NoAdAward(R.drawable.ic_action_achievement, R.string.label_no_ad_one_month, 1000);
        // The month is 2,592,000,000 ms, which is past the int limit, so 1000L keeps the product
        // in long arithmetic.
        noAdAward.setDuration(1000L * 60 * 60 * 24 * 30);
        awards.add(noAdAward);

        // Uses the preference name and coupon key from constant.SharePreferences and the coupon
        // request URL from AppConfig.
        LuckyRollerService.getInstance().init(getContext(), SharePreferences.PRE_NAME, SharePreferences.KEY_COUPON_CODE, AppConfig.COUPON_REQUEST_URL, awards);
    }
}
